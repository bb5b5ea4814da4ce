/*
 * Checks that FaceDataSource turns a known bracketed face code into one ImageSpan over its
 * characters while an unknown code stays plain text, and that parseFaces finds the same single
 * span.
 */
package com.example.facedemo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceDataSourceTest {

	@Test
	public void faceCodesBecomeImagesAndUnknownCodesStayText() {
		String text = "你好[微笑]再见[不存在]";
		SpannableString spannable = FaceDataSource.getInstance()
				.getFaceSpannable(RuntimeEnvironment.getApplication(), text);

		ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		// 你好 is 2 characters, so the 4-character [微笑] spans 2 to 6; the string under the span is
		// unchanged.
		assertEquals(2, spannable.getSpanStart(spans[0]));
		assertEquals(6, spannable.getSpanEnd(spans[0]));
		assertEquals(text, spannable.toString());
		assertEquals(1, FaceDataSource.getInstance()
				.parseFaces(RuntimeEnvironment.getApplication(), text)
				.getSpans(0, text.length(), ImageSpan.class).length);
	}
}
