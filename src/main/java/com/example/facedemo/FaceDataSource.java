/*
 * Builds the face panel's pages once from a fixed table and turns face codes in a text into image
 * spans. getInstance hands out the single instance only after load has run, so faceGroups and
 * faceIcons are full before any caller can use them, and init lets start-up code run the same load
 * earlier. load fills faceIcons alongside the pages, and getFaceSpannable looks each matched code
 * up in that map, so a code is drawn only if the table lists it.
 */
package com.example.facedemo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.android.pwel.pwel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情数据源: the faces of the panel, in pages, and the turning of face codes such as "[微笑]"
 * in a text into their images.
 */
public class FaceDataSource {

	/** 每一页表情的个数 (the delete item comes after them) */
	private static final int PAGE_SIZE = 20;

	/** A face code: one or more characters between square brackets. */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	/** 表情表: text form, code and image of every face, in panel order. */
	private static final Object[][] FACES = {
		{ "[微笑]", "weixiao", R.drawable.face_weixiao },
		{ "[大笑]", "daxiao", R.drawable.face_daxiao },
		{ "[可爱]", "keai", R.drawable.face_keai },
		{ "[得意]", "deyi", R.drawable.face_deyi },
		{ "[偷笑]", "touxiao", R.drawable.face_touxiao },
		{ "[调皮]", "tiaopi", R.drawable.face_tiaopi },
		{ "[害羞]", "haixiu", R.drawable.face_haixiu },
		{ "[亲亲]", "qinqin", R.drawable.face_qinqin },
		{ "[色]", "se", R.drawable.face_se },
		{ "[惊讶]", "jingya", R.drawable.face_jingya },
		{ "[发呆]", "fadai", R.drawable.face_fadai },
		{ "[尴尬]", "ganga", R.drawable.face_ganga },
		{ "[疑问]", "yiwen", R.drawable.face_yiwen },
		{ "[哭]", "ku", R.drawable.face_ku },
		{ "[流泪]", "liulei", R.drawable.face_liulei },
		{ "[难过]", "nanguo", R.drawable.face_nanguo },
		{ "[委屈]", "weiqu", R.drawable.face_weiqu },
		{ "[衰]", "shuai", R.drawable.face_shuai },
		{ "[晕]", "yun", R.drawable.face_yun },
		{ "[睡]", "shui", R.drawable.face_shui },
		{ "[生气]", "shengqi", R.drawable.face_shengqi },
		{ "[爱心]", "aixin", R.drawable.face_aixin },
		{ "[心碎]", "xinsui", R.drawable.face_xinsui },
		{ "[玫瑰]", "meigui", R.drawable.face_meigui },
		{ "[强]", "qiang", R.drawable.face_qiang },
		{ "[弱]", "ruo", R.drawable.face_ruo },
		{ "[握手]", "woshou", R.drawable.face_woshou },
		{ "[胜利]", "shengli", R.drawable.face_shengli },
		{ "[鼓掌]", "guzhang", R.drawable.face_guzhang },
		{ "[再见]", "zaijian", R.drawable.face_zaijian },
	};

	/**
	 * Created under the class lock in getInstance; its faces are built separately by load, which
	 * locks on the instance itself.
	 */
	private static FaceDataSource instance;

	/**
	 * 表情分页: pages of PAGE_SIZE faces, a short last page padded with empty items, each page
	 * ending with the delete item. Complete once getInstance has returned.
	 */
	public List<List<FaceItem>> faceGroups;

	/** Image of each face, by its text form. */
	private final Map<String, Integer> faceIcons = new HashMap<String, Integer>();

	private FaceDataSource() {
	}

	/**
	 * The faces are built on first use if init has not built them yet, so a panel inflated
	 * while the start-up thread is still in init waits for it and never sees half the pages.
	 */
	public static FaceDataSource getInstance() {
		// Only the creation needs the class lock; two threads racing here still end up sharing one
		// instance.
		synchronized (FaceDataSource.class) {
			if (instance == null) {
				instance = new FaceDataSource();
			}
		}
		// Runs on every call; once the build is done it returns at once, and a caller that arrives
		// while init is building waits on the instance lock until the pages are complete.
		instance.load();
		return instance;
	}

	/**
	 * Builds the faces ahead of the first screen that shows them (PWApplication calls this on a
	 * thread of its own). The table holds resource ids, so the context is not needed.
	 */
	public void init(Context context) {
		load();
	}

	/**
	 * Synchronized on the instance, so init and getInstance never build twice or at the same time;
	 * the null check turns every later call into a no-op.
	 */
	private synchronized void load() {
		if (faceGroups != null) {
			return;
		}
		// Pages are collected in a local list and assigned to faceGroups only at the end, so
		// faceGroups stays null until every page is complete, and a non-null value is what stops
		// later loads.
		List<List<FaceItem>> groups = new ArrayList<List<FaceItem>>();
		List<FaceItem> page = null;
		for (Object[] face : FACES) {
			// A new page starts at the first face and after every PAGE_SIZE faces: with the 30
			// faces of the table, faces 0 to 19 fill the first page and faces 20 to 29 the second.
			if (page == null || page.size() == PAGE_SIZE) {
				page = new ArrayList<FaceItem>();
				groups.add(page);
			}
			FaceItem item = new FaceItem();
			item.setText((String) face[0]);
			item.setCode((String) face[1]);
			item.setIconResId((Integer) face[2]);
			page.add(item);
			// Keyed by the bracketed text form, which is the same string FACE_PATTERN matches in
			// getFaceSpannable.
			faceIcons.put(item.getText(), item.getIconResId());
		}
		for (List<FaceItem> group : groups) {
			// Only the last page can be short; here the second page gets 10 empty items, so every
			// page has 20 cells before the delete item and the grid keeps its shape.
			while (group.size() < PAGE_SIZE) {
				FaceItem empty = new FaceItem();
				// The empty text is what the click handler tests to ignore a padding cell.
				empty.setText("");
				group.add(empty);
			}
			// The delete item has no text and is told apart by its icon id alone, so each page
			// ends with 21 items and the delete cell is always last.
			FaceItem delete = new FaceItem();
			delete.setIconResId(R.drawable.face_del_icon);
			group.add(delete);
		}
		faceGroups = groups;
	}

	/**
	 * Gives the text with every known face code drawn as its image. Unknown codes stay text.
	 */
	public SpannableString getFaceSpannable(Context context, String str) {
		SpannableString spannable = new SpannableString(str);
		// One size for every face, read once per call; each drawable is scaled to a square of this
		// many pixels.
		int size = context.getResources().getDimensionPixelSize(R.dimen.face_span_size);
		Matcher matcher = FACE_PATTERN.matcher(str);
		// find resumes after the previous match even when that code is unknown: in "[a][微笑]" the
		// match [a] is skipped and [微笑] is spanned over chars 3 to 7. A stray bracket stays text,
		// so in "[[微笑]" the span starts at char 1.
		while (matcher.find()) {
			Integer resId = faceIcons.get(matcher.group());
			if (resId == null) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			// A drawable's bounds are empty until set, and the span draws it at these bounds.
			drawable.setBounds(0, 0, size, size);
			// EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the code out of the span,
			// so the image covers only the code's own characters.
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
					matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/** Same as getFaceSpannable. */
	public SpannableString parseFaces(Context context, String str) {
		return getFaceSpannable(context, str);
	}
}
