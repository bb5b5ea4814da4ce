package com.android.pwel.pwel.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.pwel.pwel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The cycle-length wheel: 20..45 days, 28 unless another day is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OneWheelViewActivityTest {

    @Test
    public void returnsThePickedNumberOfDays() {
        ActivityController<OneWheelViewActivity> controller = Robolectric.buildActivity(OneWheelViewActivity.class).setup();
        OneWheelViewActivity activity = controller.get();
        WheelView wheel = (WheelView) activity.findViewById(R.id.wheelview);
        assertEquals("28", wheel.getDisplayedValues()[wheel.getValue()]);
        assertEquals("45", wheel.getDisplayedValues()[wheel.getMaxValue()]);

        wheel.setCurrentItem(12);
        activity.findViewById(R.id.btn_confirm).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(32, shadow.getResultIntent().getIntExtra(OneWheelViewActivity.RESUTNUM_KEY, 0));
    }
}
