/*
 * Runs a ten-question English–Turkish vocabulary quiz and a paged word list in one activity, which
 * swaps layouts with setContentView instead of opening new screens. A start button picks the
 * direction and loads two parallel string arrays; create_question then draws four adjacent word
 * indices and shows them. An answer click switches to the answer layout, colours the buttons and
 * counts mistakes, and Next repeats this until the counter n reaches 10, then shows the score
 * screen with a banner. After each layout swap the methods look their views up again, so each
 * works only while its matching layout is on screen.
 */
package com.lanvitor.ydskelimetesti;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class MainActivity extends ActionBarActivity {

	/**
	 * One-based number of the current question, from 1 to 10; it is shown in the headers and
	 * checked against 10 to end the round.
	 */
	Integer n = 1;
	int s_height, s_width;
	/**
	 * Word indices behind buttons A to D, in that order; prepare_answer_view reuses them so the
	 * answer screen shows the same four words.
	 */
	int[] options = new int[4];
	/**
	 * correct_answer is the position (0–3) of the right button in options, and soru_id is the word
	 * index of the question word.
	 */
	int correct_answer, soru_id = 0;
	/**
	 * get_word_list replaces both arrays with the resource arrays, and the same index in each
	 * holds a word and its translation.
	 */
	String[] wordlist_question = new String[1000];
	String[] wordlist_answer = new String[1000];
	int count_wrong = 0;

	/**
	 * Text for one page of the word list, sized to list_n; values_en carries a displayed number
	 * prefix, and values_tr holds the matching translations for the dialog.
	 */
	String[] values_en = new String[20];
	String[] values_tr = new String[20];
	ArrayAdapter<String> veriAdaptoru_en;
	ListView list;
	/**
	 * list_position is the word index of the first entry on the current page.
	 */
	int list_position, list_n = 20;

	AdView mAdView, mAdView2;
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		s_height = displaymetrics.heightPixels;
		s_width = displaymetrics.widthPixels;

		// Only builds the shared AdRequest; the banners load it later, so this must run before
		// either show_banner_ads method.
		load_banner_ads();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_quit) {
			finish();
			// System.exit ends the whole process, so the return below is not reached for the quit
			// item.
			System.exit(0);
		}
		return super.onOptionsItemSelected(item);
	}

	// banner reklam goster
	public void show_banner_ads() {
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);
	}

	public void show_banner_ads2() {
		// each page inflates a new banner, so the one it replaces is released first
		if (mAdView2 != null) {
			mAdView2.destroy();
		}
		mAdView2 = (AdView) findViewById(R.id.adView2);
		mAdView2.loadAd(adRequest);
	}

	// banner reklam yukle
	public void load_banner_ads() {
		adRequest = new AdRequest.Builder().build();
	}

	@Override
	public void onPause() {
		// mAdView is set only once the results screen has shown its banner, so it may still be
		// null here, as may mAdView2 until the word list has been opened.
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mAdView2 != null) {
			mAdView2.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mAdView2 != null) {
			mAdView2.resume();
		}
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mAdView2 != null) {
			mAdView2.destroy();
		}
		super.onDestroy();
	}

	// reads the word lists
	public void get_word_list(int mode) {

		// Any mode other than 1 gives Turkish questions with English answers.
		if (mode == 1) { // ing to tr

			Resources res = getResources();
			wordlist_question = res.getStringArray(R.array.word_en);
			wordlist_answer = res.getStringArray(R.array.word_tr);

		} else { // tr to ing

			Resources res = getResources();
			wordlist_question = res.getStringArray(R.array.word_tr);
			wordlist_answer = res.getStringArray(R.array.word_en);

		}

	}

	public void set_image(String image) {
	}

	// creates one question
	public void create_question() {

		// With r between 4 and 1230, the four options are r down to r-3, so indices run from 1 to
		// 1230. For example, r=100 gives 100, 99, 98, 97.
		int r = create_random_id(4, 1230);
		options[0] = r;
		options[1] = r - 1;
		options[2] = r - 2;
		options[3] = r - 3;

		// Picks which button holds the right answer. For example, r=2 makes soru_id 98 and
		// correct_answer 2, which is button C.
		r = create_random_id(0, 3);
		soru_id = options[r];
		correct_answer = r;

		int id_A = options[0];
		int id_B = options[1];
		int id_C = options[2];
		int id_D = options[3];

		String word_A = wordlist_answer[id_A];
		String word_B = wordlist_answer[id_B];
		String word_C = wordlist_answer[id_C];
		String word_D = wordlist_answer[id_D];

		String word_question = wordlist_question[soru_id];

		// Underscores in stored words are shown as spaces. The question word is only capitalized,
		// not converted.
		word_A = word_A.replaceAll("_", " ");
		word_B = word_B.replaceAll("_", " ");
		word_C = word_C.replaceAll("_", " ");
		word_D = word_D.replaceAll("_", " ");

		word_A = capitalize(word_A);
		word_B = capitalize(word_B);
		word_C = capitalize(word_C);
		word_D = capitalize(word_D);

		word_question = capitalize(word_question);

		TextView text_question1 = (TextView) findViewById(R.id.textView_question1);
		TextView text_question2 = (TextView) findViewById(R.id.textView_question2);
		TextView text_question3 = (TextView) findViewById(R.id.textView_question3);

		text_question1.setText("Soru " + n.toString() + "/10:");
		text_question2.setText(word_question);
		text_question3.setText("kelimesinin karşılığı aşağıdakilerden hangisidir?");

		Button b = (Button) findViewById(R.id.button_A);
		b.setText("A-) " + word_A);
		Button b1 = (Button) findViewById(R.id.button_B);
		b1.setText("B-) " + word_B);
		Button b2 = (Button) findViewById(R.id.button_C);
		b2.setText("C-) " + word_C);
		Button b3 = (Button) findViewById(R.id.button_D);
		b3.setText("D-) " + word_D);
	}

	/**
	 * Rebuilds the same four options and question word on the answer layout, which the click
	 * handlers have just set. The text comes from the fields left by create_question, not from a
	 * new draw.
	 */
	public void prepare_answer_view() {

		int id_A = options[0];
		int id_B = options[1];
		int id_C = options[2];
		int id_D = options[3];

		String word_A = wordlist_answer[id_A];
		String word_B = wordlist_answer[id_B];
		String word_C = wordlist_answer[id_C];
		String word_D = wordlist_answer[id_D];

		word_A = word_A.replaceAll("_", " ");
		word_B = word_B.replaceAll("_", " ");
		word_C = word_C.replaceAll("_", " ");
		word_D = word_D.replaceAll("_", " ");

		word_A = capitalize(word_A);
		word_B = capitalize(word_B);
		word_C = capitalize(word_C);
		word_D = capitalize(word_D);

		String word_question = wordlist_question[soru_id];
		word_question = capitalize(word_question);

		TextView text_answer1 = (TextView) findViewById(R.id.textView_answer1);
		TextView text_answer2 = (TextView) findViewById(R.id.textView_answer2);
		TextView text_answer3 = (TextView) findViewById(R.id.textView_answer3);

		text_answer1.setText("Cevap " + n.toString() + "/10:");
		text_answer2.setText(word_question);
		text_answer3.setText(" ");

		Button b = (Button) findViewById(R.id.button_A);
		b.setText("A-) " + word_A);
		Button b1 = (Button) findViewById(R.id.button_B);
		b1.setText("B-) " + word_B);
		Button b2 = (Button) findViewById(R.id.button_C);
		b2.setText("C-) " + word_C);
		Button b3 = (Button) findViewById(R.id.button_D);
		b3.setText("D-) " + word_D);
	}

	public int create_random_id(int min, int max) {
		Random r = new Random();
		// Both ends are inclusive: (0, 3) calls nextInt(4) and yields 0 to 3. If max is less than
		// min, the bound is not positive and nextInt throws.
		int random_id = r.nextInt(max - min + 1) + min;
		return random_id;
	}

	private String capitalize(String line) {
		// The line must be non-empty, because charAt(0) throws on an empty string.
		return Character.toUpperCase(line.charAt(0)) + line.substring(1);
	}

	/**
	 * The right button turns green after any red mark, so a correct pick shows only green. On the
	 * tenth question, the Next button becomes the results button.
	 */
	public void show_correct_answer() {
		Button a = (Button) findViewById(R.id.button_A);
		Button b = (Button) findViewById(R.id.button_B);
		Button c = (Button) findViewById(R.id.button_C);
		Button d = (Button) findViewById(R.id.button_D);
		if (correct_answer == 0) {
			a.setBackgroundResource(R.drawable.button_green);
		} else if (correct_answer == 1) {
			b.setBackgroundResource(R.drawable.button_green);
		} else if (correct_answer == 2) {
			c.setBackgroundResource(R.drawable.button_green);
		} else if (correct_answer == 3) {
			d.setBackgroundResource(R.drawable.button_green);
		}

		if (n == 10) {
			Button next = (Button) findViewById(R.id.button_Next);
			next.setText("Sonuçlar");
			next.setBackgroundResource(R.drawable.button_red);
		}

	}

	public void create_finalresult() {

		// Only wrong answers are counted, so the score assumes all ten questions were answered.
		// For example, 3 wrong gives 7 correct and 70.
		int count_correct = 10 - count_wrong;
		int percent = count_correct * 10;
		TextView correct = (TextView) findViewById(R.id.textView_count_correct);
		correct.setText("Doğru Cevap Sayısı: " + count_correct);

		TextView wrong = (TextView) findViewById(R.id.textView_count_wrong);
		wrong.setText("Yanlış Cevap Sayısı: " + count_wrong);

		TextView percent_text = (TextView) findViewById(R.id.textView_percent);
		percent_text.setText("Başarı (%): " + percent);

	}

	public void click_button_A(View view) {
		// The layout must be swapped before prepare_answer_view and the lookups below, or they
		// would find the question screen's views.
		setContentView(R.layout.activity_answer);
		prepare_answer_view();
		Button b = (Button) findViewById(R.id.button_A);
		if (correct_answer != 0) {
			b.setBackgroundResource(R.drawable.button_red);
			count_wrong++;
		}
		show_correct_answer();
	}

	public void click_button_B(View view) {
		setContentView(R.layout.activity_answer);
		prepare_answer_view();
		Button b = (Button) findViewById(R.id.button_B);
		if (correct_answer != 1) {
			b.setBackgroundResource(R.drawable.button_red);
			count_wrong++;
		}
		show_correct_answer();
	}

	public void click_button_C(View view) {
		setContentView(R.layout.activity_answer);
		prepare_answer_view();
		Button b = (Button) findViewById(R.id.button_C);
		if (correct_answer != 2) {
			b.setBackgroundResource(R.drawable.button_red);
			count_wrong++;
		}
		show_correct_answer();
	}

	public void click_button_D(View view) {
		setContentView(R.layout.activity_answer);
		prepare_answer_view();
		Button b = (Button) findViewById(R.id.button_D);
		if (correct_answer != 3) {
			b.setBackgroundResource(R.drawable.button_red);
			count_wrong++;
		}
		show_correct_answer();
	}

	public void click_button_Next(View view) {
		// The question counter moves on only up to 10; pressing Next on the tenth answer opens the
		// results instead.
		if (n < 10) {
			n = n + 1;
			setContentView(R.layout.activity_question);
			create_question();
		} else {
			setContentView(R.layout.activity_finalresult);
			create_finalresult();
			show_banner_ads();
		}
	}

	public void click_button_New(View view) {
		// Resets the counters and keeps the word lists already loaded, so a new round uses the
		// same direction.
		n = 1;
		count_wrong = 0;
		setContentView(R.layout.activity_question);
		create_question();
	}

	public void result_button1_click(View view) {
		setContentView(R.layout.activity_main);
	}

	public void click_button_start1(View view) {
		n = 1;
		count_wrong = 0;
		get_word_list(1);
		setContentView(R.layout.activity_question);
		create_question();

	}

	public void click_button_start2(View view) {
		n = 1;
		count_wrong = 0;
		get_word_list(2);
		setContentView(R.layout.activity_question);
		create_question();

	}

	public void click_button_start3(View view) {

		// Always opens the list at the first page.
		list_position = 0;
		listele(0);
		show_banner_ads2();

	}

	public void click_button_list_next(View view) {

		list_position += list_n;

		// Paging forward stops at start index 1210, whose page covers indices 1210 to 1229, shown
		// as 1211 to 1230.
		if (list_position > 1210)
			list_position = 1210;

		listele(list_position);
		show_banner_ads2();

	}

	public void click_button_list_prev(View view) {

		list_position -= list_n;

		if (list_position < 0)
			list_position = 0;

		listele(list_position);
		show_banner_ads2();

	}

	public void listele(int list_start) {

		// Opening the list also resets the quiz counters and always loads the English-to-Turkish
		// arrays.
		n = 1;
		count_wrong = 0;
		get_word_list(1);
		setContentView(R.layout.layout_wordlist2);

		for (int i = 0; i < list_n; i++) {
			// The shown number is one more than the index: start 20 fills entries "21 - …" to "40
			// - …" from indices 20 to 39.
			int word_id = list_start + i;
			int word_id_onscreen = word_id + 1;
			values_en[i] = String.valueOf(word_id_onscreen) + " - " + wordlist_question[word_id];
			values_tr[i] = wordlist_answer[word_id];
		}

		list = (ListView) findViewById(R.id.listView2);
		veriAdaptoru_en = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1,
				values_en);
		list.setAdapter(veriAdaptoru_en);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog title is the numbered English entry, and its message is the
				// translation at the same position.
				openAlert(values_en[position], values_tr[position]);
			}
		});

	}

	private void openAlert(String en, String tr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(en);
		// set dialog message
		alertDialogBuilder.setMessage(tr);
		// The empty listener adds nothing; pressing the button only closes the dialog.
		alertDialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	/**
	 * Shows the start layout without resetting any quiz or list state.
	 */
	public void open_home(View view) {
		setContentView(R.layout.activity_main);
	}

	public void open_about(View view) {
		setContentView(R.layout.activity_about);
	}

	public void app_quit(View view) {
		finish();
		System.exit(0);
	}

}
