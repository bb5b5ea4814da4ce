package com.android.pwel.pwel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonParserTest {

	@Test
	public void joinsTheFirstCandidateOfEachWordAndGivesEmptyOnBadJson() {
		String result = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"苹果\"},{\"w\":\"平果\"}]},"
				+ "{\"cw\":[{\"w\":\"能吃吗\"}]}]}";
		assertEquals("苹果能吃吗", JsonParser.parseIatResult(result));
		assertEquals("", JsonParser.parseIatResult("not json"));
	}
}
