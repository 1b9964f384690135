/*
 * Robolectric tests that launch the app's main activity from its launcher intent and drive it by
 * clicking views found by their Turkish labels. They cover the home screen, the about screen,
 * quitting, both quiz directions and the paged word list. Each test gets a freshly set-up activity
 * plus the parallel English and Turkish word arrays from `launchFromManifest`. The quiz helpers
 * work out the correct option by matching the on-screen buttons against consecutive entries of
 * those arrays, then check the green and red button backgrounds by their drawable resource ids.
 */
package com.lanvitor.ydskelimetesti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Option buttons in A–D order, so an index 0–3 from `rightOption` selects the button directly.
	 */
	private static final int[] BUTTONS = { R.id.button_A, R.id.button_B, R.id.button_C, R.id.button_D };

	private Intent launch;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/**
	 * Word arrays paired by index: `en[i]` and `tr[i]` are the same word in each language.
	 */
	private String[] en, tr;

	@Before
	public void launchFromManifest() {
		launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanvitor.ydskelimetesti");
		// `setup()` drives the activity through create, start and resume, so the views are ready
		// to click.
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		activity = controller.get();
		en = activity.getResources().getStringArray(R.array.word_en);
		tr = activity.getResources().getStringArray(R.array.word_tr);
	}

	@Test
	public void launchShowsMainScreenUnderActionBar() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(activity.getSupportActionBar().isShowing());
		assertNotNull(find("Kelime Listesi"));
	}

	@Test
	public void aboutOpensAndReturnsHome() {
		click("Hakkında");
		assertNull(find("Hakkında"));
		click("Ana Sayfa");
		assertNotNull(find("Kelime Listesi"));
	}

	@Test
	public void quitButtonAndMenuItemFinishAndExitWithZero() {
		assertEquals(0, exitStatus(() -> click("Çıkış")));
		assertTrue(activity.isFinishing());

		// The first activity is finishing, so the menu path needs a new one; a `PopupMenu` just
		// supplies an empty `Menu` for the options menu to fill.
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		PopupMenu popup = new PopupMenu(activity, null);
		activity.onCreateOptionsMenu(popup.getMenu());
		assertEquals(0, exitStatus(() -> activity.onOptionsItemSelected(popup.getMenu().findItem(R.id.action_quit))));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wordListsAreParallelAndFilled() {
		assertEquals(en.length, tr.length);
		assertTrue(en.length >= 1231);
		for (int i = 0; i < en.length; i++) {
			assertFalse(en[i].isEmpty() || tr[i].isEmpty());
		}
	}

	@Test
	public void englishToTurkishRoundCountsAndRestarts() {
		click("İngilizce - Türkçe Test");
		playRound(en, tr, 3);
		// Three wrong answers out of ten leave 7 correct, 3 wrong and 70 percent.
		assertEquals("Doğru Cevap Sayısı: 7", text(R.id.textView_count_correct));
		assertEquals("Yanlış Cevap Sayısı: 3", text(R.id.textView_count_wrong));
		assertEquals("Başarı (%): 70", text(R.id.textView_percent));
		assertNotNull(activity.findViewById(R.id.adView));
		// Pausing and resuming on the results screen exercises the activity's lifecycle with the
		// banner view present.
		controller.pause().resume();

		click("Yeni Test");
		playRound(en, tr, 0);
		assertEquals("Başarı (%): 100", text(R.id.textView_percent));
		click("Ana Sayfa");
		assertNotNull(find("Kelime Listesi"));
		controller.pause().stop().destroy();
	}

	@Test
	public void turkishToEnglishAsksTurkishWithEnglishOptions() {
		click("Türkçe - İngilizce Test");
		assertEquals("Soru 1/10:", text(R.id.textView_question1));
		int right = rightOption(tr, en);
		activity.findViewById(BUTTONS[right]).performClick();
		assertEquals("Cevap 1/10:", text(R.id.textView_answer1));
		assertEquals(R.drawable.button_green, mark(right));
	}

	@Test
	public void wordListPagesWithinBoundsAndShowsMeaning() {
		click("Kelime Listesi");
		assertRows(0);
		// On the first page, "Önceki" keeps the list at start 0.
		click("Önceki");
		assertRows(0);
		click("Sonraki");
		assertRows(20);
		for (int i = 0; i < 61; i++) {
			click("Sonraki");
		}
		// One plus 61 "Sonraki" clicks would reach start 1240, but paging stops at start 1210.
		assertRows(1210);
		click("Önceki");
		assertRows(1190);

		ListView list = (ListView) activity.findViewById(R.id.listView2);
		// Row 3 of the page starting at 1190 is word index 1193, shown as number 1194.
		list.performItemClick(null, 3, 3);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("1194 - " + en[1193], shadowOf(dialog).getTitle());
		assertEquals(tr[1193], shadowOf(dialog).getMessage());
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Tamam", ok.getText().toString());
		ok.performClick();
		// Runs the queued main-looper work so the dialog is dismissed before `isShowing` is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		click("Ana Sayfa");
		assertNotNull(find("Kelime Listesi"));
	}

	private void assertRows(int start) {
		ListView list = (ListView) activity.findViewById(R.id.listView2);
		assertEquals(20, list.getCount());
		// Rows are numbered from 1: index `start` is labelled `start + 1`.
		assertEquals((start + 1) + " - " + en[start], list.getItemAtPosition(0));
		assertEquals((start + 20) + " - " + en[start + 19], list.getItemAtPosition(19));
	}

	/** Answers ten questions, the first {@code wrong} of them wrongly, and opens the results. */
	private void playRound(String[] question, String[] answer, int wrong) {
		for (int n = 1; n <= 10; n++) {
			assertEquals("Soru " + n + "/10:", text(R.id.textView_question1));
			int right = rightOption(question, answer);
			// `(right + 1) % 4` always differs from `right`, for example right 3 gives pick 0.
			int pick = n <= wrong ? (right + 1) % 4 : right;
			activity.findViewById(BUTTONS[pick]).performClick();
			assertEquals("Cevap " + n + "/10:", text(R.id.textView_answer1));
			assertEquals(R.drawable.button_green, mark(right));
			if (pick != right) {
				assertEquals(R.drawable.button_red, mark(pick));
			}
			// The next button reads "Sonuçlar" only after the tenth answer.
			assertEquals(n == 10, text(R.id.button_Next).equals("Sonuçlar"));
			click(text(R.id.button_Next));
		}
	}

	/** Finds, from the screen and the word arrays, which option is the question word's meaning. */
	private int rightOption(String[] question, String[] answer) {
		// Starting at 3 keeps `r - k` at index 0 or above for all four options.
		for (int r = 3; r < answer.length; r++) {
			boolean options = true;
			for (int k = 0; k < 4; k++) {
				// Option k must show `answer[r - k]`; for r = 10, A shows `answer[10]` and D shows
				// `answer[7]`.
				options &= text(BUTTONS[k]).equals((char) ('A' + k) + "-) " + shown(answer[r - k]));
			}
			for (int k = 0; options && k < 4; k++) {
				// The question must be one of the four paired words, and its position k is the
				// correct option.
				if (text(R.id.textView_question2).equals(shown(question[r - k]))) {
					return k;
				}
			}
		}
		fail("the options are not four consecutive answers around the question word");
		return -1;
	}

	private static String shown(String word) {
		// Capitalises the first letter and turns underscores into spaces, so "give_up" becomes
		// "Give up".
		return Character.toUpperCase(word.charAt(0)) + word.substring(1).replaceAll("_", " ");
	}

	private int mark(int option) {
		// Returns the drawable resource the button's current background was inflated from.
		return shadowOf(activity.findViewById(BUTTONS[option]).getBackground()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private View find(String label) {
		ArrayList<View> found = new ArrayList<>();
		// Collects every view whose text contains `label`, ignoring case, and returns the first
		// one or null.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}

	private void click(String label) {
		// A missing label makes `find` return null, so the click throws instead of failing
		// quietly.
		assertTrue(label, find(label).performClick());
	}

	/** Runs quit with System.exit trapped, and gives the status that it exited with. */
	private static int exitStatus(Runnable quit) {
		// Stays -1 if `quit` returns without calling `System.exit`.
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops the JVM from exiting and unwinds back to the `catch` in this
				// method.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			quit.run();
		} catch (RuntimeException exited) {
			// the trapped exit
		} finally {
			// Clears the manager so later code and tests run without the exit trap.
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
