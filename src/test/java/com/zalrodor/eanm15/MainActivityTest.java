package com.zalrodor.eanm15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalrodor.cva.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainMenuListsTheTopRowsInOrdernrOrderWithTheirIcons() {
		MainActivity main = Screens.start();

		assertEquals("EANM 2015", main.getTitle().toString());
		assertEquals(Arrays.asList("Welcome", "Scientific Programme", "Technical Exhibition", "Venue Plan",
				"Congress Website", "Imprint", "App Info"), Screens.rows(main));
		assertNotNull(Screens.row(main, "Welcome").findViewById(android.R.id.icon));
		assertNull(Screens.row(main, "Venue Plan").findViewById(android.R.id.icon));
	}

	@Test
	public void listRowOpensMainActivityOnItsChildren() {
		MainActivity list = Screens.tap(Screens.start(), "Scientific Programme", MainActivity.class);

		assertEquals("Scientific Programme", list.getTitle().toString());
		assertEquals(Arrays.asList("Sessions by Day", "Sessions by Type", "Sessions by Topic", "Sessions by Room"),
				Screens.rows(list));
	}
}
