/*
 * Runs a name test: the user types a surname and a given name, the joined text passes a remote
 * check, and each character is converted to traditional form and looked up in a stroke-count table
 * loaded from assets. The stroke counts give five grids (天格, 人格, 地格, 外格, 总格). Each grid is matched
 * by its count in a 1-based YiShuContant table, and together they give a weighted score and a 三才
 * entry keyed by three grid elements. The grid work runs on a background task and writes the
 * shared fields wgArray, wgFs and sancaiObj, which initResultData then reads on the UI thread, so
 * calWg must finish first. Native express ads are requested on each test and placed into two
 * containers.
 */
package com.zq.calendar.name;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cc.common.help.HelperManager;
import com.cc.common.util.TaskExecutor;
import com.github.houbb.opencc4j.core.impl.ZhConvertBootstrap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.zq.calendar.R;
import com.zq.calendar.activity.BaseUpActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ad listener, so the ad callbacks below arrive here. The visibility of
 * loadingLayout and resultLayout together forms the screen state: input, loading or result.
 */
public class TestNameAct extends BaseUpActivity implements NativeExpressAD.NativeExpressADListener {
	/**
	 * Binds the views, installs the input filters, wires the two buttons and shows the tip dialog
	 * until it is turned off. initResultView must run here, before any result can be shown,
	 * because initResultData writes to the views it binds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.name_act);

		etXing = (EditText) findViewById(R.id.etXing);
		etMing = (EditText) findViewById(R.id.etMing);
		start_test = (Button) findViewById(R.id.start_test);
		adFrameLayout = (FrameLayout) findViewById(R.id.express_ad_container);
		adFrameLayout2 = (FrameLayout) findViewById(R.id.express_ad_container2);
		// Surname and given name get the same pair of filters, each built with 2 and this
		// activity.
		etXing.setFilters(new InputFilter[] { new ZsInputFilter(2, this),
				new LengthListener(2, this) });
		etMing.setFilters(new InputFilter[] { new ZsInputFilter(2, this),
				new LengthListener(2, this) });

		start_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 开始预测
				showResult();
			}
		});

		close_detail_btn = (Button) findViewById(R.id.close_detail_btn);
		close_detail_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeResult();
			}
		});

		// loadingLayout also serves as the null guard that closeResult, requestError and the
		// result step check before they touch either layout.
		loadingLayout = findViewById(R.id.loadingLayout);
		resultLayout = (ScrollView) findViewById(R.id.resultLayout);
		initResultView();

		// The dialog appears while the stored test_tips value is 0. The first listener stores 1,
		// so later launches skip it; the second only dismisses it, and the dialog returns next
		// time.
		if (getmShareP().getInt("test_tips", 0) == 0) {
			ShowDialogTips(
					"本测试算法来源于「三才五格」，繁体字笔画取自「康熙字典」，不管什么测字法都是玄学，玩玩就好，千万不要过于上心！",
					"不再提示", "我已知晓", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getmShareP().addInt("test_tips", 1);
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Returns to the input state by hiding both overlays and re-enabling the start button. After a
	 * successful result the button stays disabled until this runs.
	 */
	private void closeResult() {
		if (null != loadingLayout) {
			loadingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			start_test.setEnabled(true);
		}
	}

	/**
	 * While loading is visible, back presses are consumed with no effect, so the screen cannot be
	 * left during the check. While the result is visible, back only closes the result.
	 */
	@Override
	public void onBackPressed() {
		if (loadingLayout.getVisibility() != View.VISIBLE) {
			if (resultLayout.getVisibility() == View.VISIBLE) {
				// 返回结果页关闭
				closeResult();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Validates the input, locks the button, shows the loading view, then asks the remote text
	 * check. Only a response whose result field equals pass leads to the stroke work; every other
	 * outcome goes through requestError. Ads are requested first, so a request goes out even when
	 * validation then fails.
	 */
	private void showResult() {
		initNativeExpressAD(2);

		final String xing = etXing.getText().toString();
		final String ming = etMing.getText().toString();
		if (xing == null || xing.length() < 1) {
			Toast.makeText(TestNameAct.this, "请输入姓氏", Toast.LENGTH_SHORT).show();
			return;
		}
		if (ming == null || ming.length() < 1) {
			Toast.makeText(TestNameAct.this, "请输入名字", Toast.LENGTH_SHORT).show();
			return;
		}

		// Disabling the button keeps a second request from starting while one is pending;
		// requestError and closeResult are the paths that enable it again.
		start_test.setEnabled(false);

		if (TextUtils.isEmpty(xing) || TextUtils.isEmpty(ming)) {
			requestError();
			return;
		}

		if (null != loadingLayout) {
			loadingLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
		}

		// Hiding by the surname field's window token closes the keyboard for the whole window,
		// whichever field had focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etXing.getWindowToken(), 0);

		// Both fields are sent joined, so a surname A and a name BC go out as ABC, tagged
		// nickname, to the URL in the current config.
		new CheckText().check(TestNameAct.this, HelperManager.getInstance(this)
				.getCurrentConfig().check_text_url, xing + ming, "nickname",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (null == response) {
							requestError();
							return;
						}
						try {
							// getString throws when result is absent; that case falls through to
							// requestError, like any value other than pass.
							if ("pass".equals(response.getString("result"))) {
								showResultByResponse(xing, ming);
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						requestError();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						requestError();
					}
				});
	}

	/**
	 * Resets to the input state and shows a toast. It handles a failed or rejected check and names
	 * whose characters have no row in the stroke table.
	 */
	private void requestError() {
		if (null != loadingLayout) {
			loadingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			start_test.setEnabled(true);
			Toast.makeText(TestNameAct.this, "出错了，请稍候再试。", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Runs the lookups and grid math off the UI thread, then shows the result back on it. Both
	 * fields are trimmed and converted to traditional characters. The traditional list drives the
	 * table lookup, and the trimmed original list supplies the display form at the same index.
	 */
	private void showResultByResponse(final String xing, final String ming) {
		TaskExecutor.executeTask(new Runnable() {
			@Override
			public void run() {
				String xingTrad = ZhConvertBootstrap.newInstance().toTraditional(xing.trim());
				String mingTrad = ZhConvertBootstrap.newInstance().toTraditional(ming.trim());
				
				StringBuilder sb = new StringBuilder();
				sb.append(xingTrad).append(mingTrad).append("\n");

				List<String> xingList = String2List(xingTrad);
				List<String> mingList = String2List(mingTrad);
				List<String> xingListJt = String2List(xing.trim());
				List<String> mingListJt = String2List(ming.trim());
				
				final JsonArray findInKxXing = findInKx(xingList, xingListJt);
				final JsonArray findInKxMing = findInKx(mingList, mingListJt);
				for (JsonElement element : findInKxXing) {
					sb.append(element.toString()).append("\n");
				}
				for (JsonElement element : findInKxMing) {
					sb.append(element.toString()).append("\n");
				}
				
				// calWg also sets wgFs and sancaiObj, which the UI step reads through
				// initResultData.
				final JsonArray wgArray = calWg(findInKxXing, findInKxMing);
				for (JsonElement element : wgArray) {
					sb.append(element.toString()).append("\n");
				}
				sb.append("" + wgFs).append("\n");
				sb.append("" + sancaiObj.toString()).append("\n");
				TaskExecutor.runTaskOnUiThread(new Runnable() {
					@Override
					public void run() {
						// No grids when a character has no stroke row.
						if (wgArray.size() == 0) {
							requestError();
							return;
						}
						// The views are filled before resultLayout becomes visible, so values from
						// the previous run are never shown.
						initResultData(findInKxXing, findInKxMing, wgArray);
						if (null != loadingLayout) {
							loadingLayout.setVisibility(View.GONE);
							resultLayout.setVisibility(View.VISIBLE);
							// Each new result starts at the top instead of where the last one was
							// scrolled.
							resultLayout.scrollTo(0, 0);
						}
					}
				});
			}
		});
	}

	/**
	 * Builds the five grids from the looked-up rows in the fixed order 天, 人, 地, 外, 总, which
	 * initResultData relies on by index. When either side has no rows it returns an empty array
	 * and leaves the shared fields untouched. A grid whose count is at most the size of yishuArray
	 * gets the entry at count-1 plus a score; a larger count gets no sl* properties and keeps
	 * score 0.
	 */
	private JsonArray calWg(JsonArray findInKxXing, JsonArray findInKxMing) {
		if (findInKxXing == null || findInKxXing.size() == 0) {
			return new JsonArray();
		}
		if (findInKxMing == null || findInKxMing.size() == 0) {
			return new JsonArray();
		}
		// The field is replaced, so a later run never appends to an earlier run's grids.
		wgArray = new JsonArray();
		YiShuContant co = new YiShuContant();
		
		int scoreTian = 0, scoreDi = 0, scoreRen = 0, scoreWai = 0, scoreZong = 0;

		// 天格
		JsonObject objTianGe = new JsonObject();
		// 天格 is the surname stroke total plus one: one surname character of 7 strokes gives 8, and
		// two of 10 and 8 give 19. The prefix increment also changes count itself, so the table
		// lookup and the element below use the incremented value.
		int count = 0;
		for(JsonElement element : findInKxXing) {
			count += ((JsonObject) element).get("Strokes").getAsInt();
		}
		objTianGe.addProperty("name", "天格");
		objTianGe.addProperty("count", ++ count);
		if (count <= co.yishuArray.size()) {
			JsonObject yishuObj = (JsonObject) co.yishuArray.get(count - 1);
			String slName = yishuObj.get("name").getAsString();
			String slValue0 = yishuObj.get("value0").getAsString();
			String slValue1 = yishuObj.get("value1").getAsString();
			String slJx = yishuObj.get("jx").getAsString();
			objTianGe.addProperty("slName", slName);
			objTianGe.addProperty("slValue0", slValue0);
			objTianGe.addProperty("slValue1", slValue1);
			objTianGe.addProperty("slJx", slJx);
			scoreTian = getScoreByJx(slJx);
			objTianGe.addProperty("slFs", scoreTian);
		}
		String wxTianGe = getWxByStrokeCount(count);
		objTianGe.addProperty("wx", wxTianGe);
		wgArray.add(objTianGe);

		// 人格
		JsonObject objRenGe = new JsonObject();
		count = 0;
		// 人格 adds the first name character to the last surname character, at index 0 for a
		// one-character surname and index 1 otherwise. Surname 7 with name 9 gives 16; surname 10
		// and 8 with name 9 gives 8+9=17.
		if (findInKxXing.size() == 1) {
			// 单姓
			count = ((JsonObject)findInKxXing.get(0)).get("Strokes").getAsInt() + ((JsonObject)findInKxMing.get(0)).get("Strokes").getAsInt();
		} else {
			// 复姓
			count = ((JsonObject)findInKxXing.get(1)).get("Strokes").getAsInt() + ((JsonObject)findInKxMing.get(0)).get("Strokes").getAsInt();
		}
		objRenGe.addProperty("name", "人格");
		objRenGe.addProperty("count", count);
		if (count <= co.yishuArray.size()) {
			JsonObject yishuObj = (JsonObject) co.yishuArray.get(count - 1);
			String slName = yishuObj.get("name").getAsString();
			String slValue0 = yishuObj.get("value0").getAsString();
			String slValue1 = yishuObj.get("value1").getAsString();
			String slJx = yishuObj.get("jx").getAsString();
			objRenGe.addProperty("slName", slName);
			objRenGe.addProperty("slValue0", slValue0);
			objRenGe.addProperty("slValue1", slValue1);
			objRenGe.addProperty("slJx", slJx);
			scoreRen = getScoreByJx(slJx);
			objRenGe.addProperty("slFs", scoreRen);
		}
		String wxRenGe = getWxByStrokeCount(count);
		objRenGe.addProperty("wx", wxRenGe);
		wgArray.add(objRenGe);

		// 地格
		JsonObject objDiGe = new JsonObject();
		count = 0;
		// For a one-character name, 地格 is its strokes plus one, so 9 gives 10. Otherwise it is the
		// sum over all name characters, so 9 and 12 give 21.
		if (findInKxMing.size() == 1) {
			// 单名
			count = ((JsonObject)findInKxMing.get(0)).get("Strokes").getAsInt() + 1;
		} else {
			// 复名
			for (JsonElement element : findInKxMing) {
				count += ((JsonObject) element).get("Strokes").getAsInt();
			}
		}
		objDiGe.addProperty("name", "地格");
		objDiGe.addProperty("count", count);
		if (count <= co.yishuArray.size()) {
			JsonObject yishuObj = (JsonObject) co.yishuArray.get(count - 1);
			String slName = yishuObj.get("name").getAsString();
			String slValue0 = yishuObj.get("value0").getAsString();
			String slValue1 = yishuObj.get("value1").getAsString();
			String slJx = yishuObj.get("jx").getAsString();
			objDiGe.addProperty("slName", slName);
			objDiGe.addProperty("slValue0", slValue0);
			objDiGe.addProperty("slValue1", slValue1);
			objDiGe.addProperty("slJx", slJx);
			scoreDi = getScoreByJx(slJx);
			objDiGe.addProperty("slFs", scoreDi);
		}
		String wxDiGe = getWxByStrokeCount(count);
		objDiGe.addProperty("wx", wxDiGe);
		wgArray.add(objDiGe);
		
		// 外格
		JsonObject objWaiGe = new JsonObject();
		count = 0;
		// 外格 is one plus the strokes of the first name character for a one-character name, or of
		// the second one otherwise. Name strokes 9 and 12 give 13, and a one-character name gets
		// the same count as 地格.
		if (findInKxMing.size() == 1) {
			// 单名
			count = ((JsonObject)findInKxMing.get(0)).get("Strokes").getAsInt() + 1;
		} else {
			// 复名
			count = ((JsonObject)findInKxMing.get(1)).get("Strokes").getAsInt() + 1;
		}
		objWaiGe.addProperty("name", "外格");
		objWaiGe.addProperty("count", count);
		if (count <= co.yishuArray.size()) {
			JsonObject yishuObj = (JsonObject) co.yishuArray.get(count - 1);
			String slName = yishuObj.get("name").getAsString();
			String slValue0 = yishuObj.get("value0").getAsString();
			String slValue1 = yishuObj.get("value1").getAsString();
			String slJx = yishuObj.get("jx").getAsString();
			objWaiGe.addProperty("slName", slName);
			objWaiGe.addProperty("slValue0", slValue0);
			objWaiGe.addProperty("slValue1", slValue1);
			objWaiGe.addProperty("slJx", slJx);
			scoreWai = getScoreByJx(slJx);
			objWaiGe.addProperty("slFs", scoreWai);
		}
		String wxWaiGe = getWxByStrokeCount(count);
		objWaiGe.addProperty("wx", wxWaiGe);
		wgArray.add(objWaiGe);
		
		// 总格
		JsonObject objZongGe = new JsonObject();
		// 总格 sums every character of both parts, so 7, 9 and 12 give 28; unlike 天格, no one is
		// added.
		count = 0;
		for(JsonElement element : findInKxXing) {
			count += ((JsonObject) element).get("Strokes").getAsInt();
		}
		for(JsonElement element : findInKxMing) {
			count += ((JsonObject) element).get("Strokes").getAsInt();
		}
		objZongGe.addProperty("name", "总格");
		objZongGe.addProperty("count", count);
		if (count <= co.yishuArray.size()) {
			JsonObject yishuObj = (JsonObject) co.yishuArray.get(count - 1);
			String slName = yishuObj.get("name").getAsString();
			String slValue0 = yishuObj.get("value0").getAsString();
			String slValue1 = yishuObj.get("value1").getAsString();
			String slJx = yishuObj.get("jx").getAsString();
			objZongGe.addProperty("slName", slName);
			objZongGe.addProperty("slValue0", slValue0);
			objZongGe.addProperty("slValue1", slValue1);
			objZongGe.addProperty("slJx", slJx);
			scoreZong = getScoreByJx(slJx);
			objZongGe.addProperty("slFs", scoreZong);
		}
		String wxZongGe = getWxByStrokeCount(count);
		objZongGe.addProperty("wx", wxZongGe);
		wgArray.add(objZongGe);
		
		// The weights sum to 1.0, so with all five grids in the table the score lies between 25
		// and 100. All 吉 gives 100, and only 人格 半吉 gives 5+20+22.5+20+10 = 77.5; a grid past the
		// table adds 0.
		wgFs = scoreTian*0.05 + scoreDi*0.2 + scoreRen*0.45 + scoreZong*0.2 + scoreWai*0.1;
		
		// The 三才 key joins the elements of 天, 人 and 地 in that order, so counts 8, 16 and 21 give
		// 金土木. The first sancaiArray entry with that name wins; without a match, sancaiObj keeps
		// whatever it held before.
		String sancaiKey = wxTianGe + wxRenGe + wxDiGe;
		
		for(JsonElement element : co.sancaiArray) {
			if (element.getAsJsonObject().get("name").getAsString().equals(sancaiKey)) {
				sancaiObj = element.getAsJsonObject();
				break;
			}
		}
		return wgArray;
	}

	/**
	 * These hold the latest calWg results, written on the background task and read on the UI
	 * thread. wgFs starts at 100, and sancaiObj stays empty until a match is found.
	 */
	private JsonArray wgArray;
	private double wgFs = 100;
	private JsonObject sancaiObj = new JsonObject();
	
	/**
	 * Maps a 吉凶 value to a grid score: 吉 gives 100, 半吉 gives 50, and any other string gives 25.
	 */
	private int getScoreByJx(String jx) {
		if ("吉".equals(jx)) {
			return 100;
		}
		if ("半吉".equals(jx)) {
			return 50;
		}
		return 25;
	}
	
	/**
	 * Maps a count to one of five elements by its last digit, in pairs: 1–2 木, 3–4 火, 5–6 土, 7–8
	 * 金, 9 and 0 水. For example, 16 ends in 6 and gives 土. Only a negative count, whose remainder
	 * is negative, reaches the empty string.
	 */
	private String getWxByStrokeCount(int count) {
		int countHb = count % 10;
		if (countHb == 1 || countHb == 2) {
			return "木";
		}
		if (countHb == 3 || countHb == 4) {
			return "火";
		}
		if (countHb == 5 || countHb == 6) {
			return "土";
		}
		if (countHb == 7 || countHb == 8) {
			return "金";
		}
		if (countHb == 9 || countHb == 0) {
			return "水";
		}
		return "";
	}

	/**
	 * Splits by UTF-16 unit, so a character outside the Basic Multilingual Plane becomes two
	 * entries, neither of which matches a table row. Null or empty input gives an empty list.
	 */
	private List<String> String2List(String string) {
		if (string == null || string.length() <= 0) {
			return new ArrayList<String>();
		}
		List<String> stringList = new ArrayList<String>();
		for (int i = 0; i < string.length(); i++) {
			stringList.add(string.substring(i, i + 1));
		}
		return stringList;
	}

	// 用字符在康熙字典中找到笔画
	private JsonArray findInKx(List<String> stringList, List<String> stringListJt) {
		// stringList holds the traditional characters and is what gets matched. stringListJt is
		// read at the same index, so both lists are expected to be the same length. A character
		// with no row makes the whole result empty, as the grids cannot be counted without it.
		if (stringList == null || stringList.size() == 0) {
			return new JsonArray();
		}
		JsonArray strokeCountArray = getStrokeCountArray();
		JsonArray result = new JsonArray();
		// Each character scans the whole table from the start and takes the first row whose
		// Character equals it.
		for (int i = 0; i < stringList.size(); i++) {
			String s = stringList.get(i);
			for (int j = 0; j < strokeCountArray.size(); j++) {
				JsonObject o = (JsonObject) strokeCountArray.get(j);
				if (s.equals(o.get("Character").getAsString())) {
					// The cached row itself is modified and added, so wx and CharacterJt stay on
					// that row in the cache and are overwritten by the next lookup of the same
					// character. A character that appears twice yields the same object twice.
					o.addProperty("wx", getWxByStrokeCount(o.get("Strokes").getAsInt()));
					o.addProperty("CharacterJt", stringListJt.get(i));
					result.add(o);
					break;
				}
			}
			// After character i, result must hold i+1 rows; a shorter result means that character
			// matched no row.
			if (result.size() <= i) {
				return new JsonArray();
			}
		}
		return result;
	}

	private JsonArray strokeCountArray;

	/**
	 * Loads the asset table once and caches it in strokeCountArray. It reloads only when the cache
	 * is null or empty, so a failed read is retried on the next call. After the header line is
	 * skipped, each line is split on commas into four columns; Strokes is stored as a string and
	 * read back with getAsInt.
	 */
	private JsonArray getStrokeCountArray() {
		if (strokeCountArray == null || strokeCountArray.size() == 0) {
			strokeCountArray = new JsonArray();
			try (BufferedReader br = new BufferedReader(
					new InputStreamReader(getAssets().open("strokecount.csv")))) {
				br.readLine();// 去掉第一行
				String temp;
				while ((temp = br.readLine()) != null) {
					String[] items = temp.split(",");
					JsonObject row = new JsonObject();
					row.addProperty("CodePoint", items[0]);
					row.addProperty("Value", items[1]);
					row.addProperty("Character", items[2]);
					row.addProperty("Strokes", items[3]);
					strokeCountArray.add(row);
				}
			} catch (IOException e) {
				// On a read error the cache is left empty, so every lookup in this run fails and
				// the name is reported as an error.
				strokeCountArray = new JsonArray();
				e.printStackTrace();
			}
		}
		return strokeCountArray;
	}

	/**
	 * Binds all result views once from onCreate; initResultData assumes every one of these is set.
	 */
	private void initResultView() {
		_0_xing_00 = (TextView) findViewById(R.id.xing00);
		_0_xing_01 = (TextView) findViewById(R.id.xing01);
		_0_xing_10 = (TextView) findViewById(R.id.xing10);
		_0_xing_11 = (TextView) findViewById(R.id.xing11);
		_0_xing_20 = (TextView) findViewById(R.id.xing20);
		_0_xing_21 = (TextView) findViewById(R.id.xing21);
		_0_xing_30 = (TextView) findViewById(R.id.xing30);
		_0_xing_31 = (TextView) findViewById(R.id.xing31);
		_0_xing_40 = (TextView) findViewById(R.id.xing40);
		_0_xing_41 = (TextView) findViewById(R.id.xing41);
		_0_xing_50 = (TextView) findViewById(R.id.xing50);
		_0_xing_51 = (TextView) findViewById(R.id.xing51);

		_0_ming_00 = (TextView) findViewById(R.id.ming00);
		_0_ming_01 = (TextView) findViewById(R.id.ming01);
		_0_ming_10 = (TextView) findViewById(R.id.ming10);
		_0_ming_11 = (TextView) findViewById(R.id.ming11);
		_0_ming_20 = (TextView) findViewById(R.id.ming20);
		_0_ming_21 = (TextView) findViewById(R.id.ming21);
		_0_ming_30 = (TextView) findViewById(R.id.ming30);
		_0_ming_31 = (TextView) findViewById(R.id.ming31);
		_0_ming_40 = (TextView) findViewById(R.id.ming40);
		_0_ming_41 = (TextView) findViewById(R.id.ming41);
		_0_ming_50 = (TextView) findViewById(R.id.ming50);
		_0_ming_51 = (TextView) findViewById(R.id.ming51);

		_1_tiange = (TextView) findViewById(R.id._1_tiange);
		_1_renge = (TextView) findViewById(R.id._1_renge);
		_1_dige = (TextView) findViewById(R.id._1_dige);
		_1_waige = (TextView) findViewById(R.id._1_waige);
		_1_zongge = (TextView) findViewById(R.id._1_zongge);

		_2_title = (TextView) findViewById(R.id._2_title);
		_2_jx = (TextView) findViewById(R.id._2_jx);
		_2_contant = (TextView) findViewById(R.id._2_contant);

		_3_title = (TextView) findViewById(R.id._3_title);
		_3_jx = (TextView) findViewById(R.id._3_jx);
		_3_contant = (TextView) findViewById(R.id._3_contant);

		_4_title = (TextView) findViewById(R.id._4_title);
		_4_jx = (TextView) findViewById(R.id._4_jx);
		_4_contant = (TextView) findViewById(R.id._4_contant);

		_5_title = (TextView) findViewById(R.id._5_title);
		_5_jx = (TextView) findViewById(R.id._5_jx);
		_5_contant = (TextView) findViewById(R.id._5_contant);

		_6_title = (TextView) findViewById(R.id._6_title);
		_6_jx = (TextView) findViewById(R.id._6_jx);
		_6_contant = (TextView) findViewById(R.id._6_contant);

		_7_title = (TextView) findViewById(R.id._7_title);
		_7_jx = (TextView) findViewById(R.id._7_jx);
		_7_contant = (TextView) findViewById(R.id._7_contant);
		
		_8_title = (TextView) findViewById(R.id._8_title);
	}

	/**
	 * Fills the result screen from the looked-up rows and the five grids, then from sancaiObj and
	 * wgFs, which calWg must have set in the same run.
	 */
	private void initResultData(JsonArray findInKxXing, JsonArray findInKxMing,
			JsonArray wgArray) {
		// Column 0 shows the first character and column 1 the second. Rows 0, 1, 3 and 4 show the
		// typed form, the traditional form, strokes and element. Pass 0 hides column 1, and pass 1
		// shows it again only when a second character exists, so a one-character part never shows
		// values left from an earlier two-character run.
		for (int i = 0; i < 2; i++) {
			if (i < findInKxXing.size()) {
				JsonObject info = (JsonObject) findInKxXing.get(i);
				if (i == 0) {
					_0_xing_00.setText(info.get("CharacterJt").getAsString());
					_0_xing_01.setVisibility(View.GONE);
					_0_xing_10.setText(info.get("Character").getAsString());
					_0_xing_11.setVisibility(View.GONE);
					_0_xing_30.setText(info.get("Strokes").getAsString());
					_0_xing_31.setVisibility(View.GONE);
					_0_xing_40.setText(info.get("wx").getAsString());
					_0_xing_41.setVisibility(View.GONE);
				} else {
					_0_xing_01.setText(info.get("CharacterJt").getAsString());
					_0_xing_01.setVisibility(View.VISIBLE);
					_0_xing_11.setText(info.get("Character").getAsString());
					_0_xing_11.setVisibility(View.VISIBLE);
					_0_xing_31.setText(info.get("Strokes").getAsString());
					_0_xing_31.setVisibility(View.VISIBLE);
					_0_xing_41.setText(info.get("wx").getAsString());
					_0_xing_41.setVisibility(View.VISIBLE);
				}
			}

			if (i < findInKxMing.size()) {
				JsonObject info = (JsonObject) findInKxMing.get(i);
				if (i == 0) {
					_0_ming_00.setText(info.get("CharacterJt").getAsString());
					_0_ming_01.setVisibility(View.GONE);
					_0_ming_10.setText(info.get("Character").getAsString());
					_0_ming_11.setVisibility(View.GONE);
					_0_ming_30.setText(info.get("Strokes").getAsString());
					_0_ming_31.setVisibility(View.GONE);
					_0_ming_40.setText(info.get("wx").getAsString());
					_0_ming_41.setVisibility(View.GONE);
				} else {
					_0_ming_01.setText(info.get("CharacterJt").getAsString());
					_0_ming_01.setVisibility(View.VISIBLE);
					_0_ming_11.setText(info.get("Character").getAsString());
					_0_ming_11.setVisibility(View.VISIBLE);
					_0_ming_31.setText(info.get("Strokes").getAsString());
					_0_ming_31.setVisibility(View.VISIBLE);
					_0_ming_41.setText(info.get("wx").getAsString());
					_0_ming_41.setVisibility(View.VISIBLE);
				}
			}
		}
		// Reads exactly five grids by index, in calWg's order: 天格 fills the 先天运 block, 人格 主运, 地格
		// 前运, 外格 副运 and 总格 后运.
		for (int i = 0; i < 5; i++) {
			JsonObject wgObj = (JsonObject) wgArray.get(i);

			StringBuilder textBd = new StringBuilder();
			String name = wgObj.get("name").getAsString();
			String wx = wgObj.get("wx").getAsString();
			// A count past the table has no sl* properties: its 吉凶 and 数理 stay blank.
			String slJx = wgObj.has("slJx") ? wgObj.get("slJx").getAsString() : "";
			String slValue1 = wgObj.has("slValue1") ? wgObj.get("slValue1").getAsString() : "";
			// A summary line reads like 天格 -> 8(金).
			textBd.append(name)
					.append(" -> ")
					.append(wgObj.get("count").getAsString())
					.append("(").append(wx).append(")");

			if (i == 0) {
				_1_tiange.setText(textBd.toString());

				StringBuilder sb = new StringBuilder();
				sb.append(name).append("(").append(wx).append(")").append("所示之先天运：");
				_2_title.setText(sb.toString());
				_2_jx.setText(slJx);
				_2_contant.setText("『数理』：" + slValue1);
			} else if (i == 1) {
				_1_renge.setText(textBd.toString());

				StringBuilder sb = new StringBuilder();
				sb.append(name).append("(").append(wx).append(")").append("所示之主运：");
				_3_title.setText(sb.toString());
				_3_jx.setText(slJx);
				_3_contant.setText("『数理』：" + slValue1);
			} else if (i == 2) {
				_1_dige.setText(textBd.toString());

				StringBuilder sb = new StringBuilder();
				sb.append(name).append("(").append(wx).append(")").append("所示之前运：");
				_4_title.setText(sb.toString());
				_4_jx.setText(slJx);
				_4_contant.setText("『数理』：" + slValue1);
			} else if (i == 3) {
				_1_waige.setText(textBd.toString());

				StringBuilder sb = new StringBuilder();
				sb.append(name).append("(").append(wx).append(")").append("所示之副运：");
				_5_title.setText(sb.toString());
				_5_jx.setText(slJx);
				_5_contant.setText("『数理』：" + slValue1);
			} else if (i == 4) {
				_1_zongge.setText(textBd.toString());

				StringBuilder sb = new StringBuilder();
				sb.append(name).append("(").append(wx).append(")").append("所示之后运：");
				_6_title.setText(sb.toString());
				_6_jx.setText(slJx);
				_6_contant.setText("『数理』：" + slValue1);
			}
		}
		_7_title.setText(sancaiObj.get("name").getAsString());
		_7_jx.setText(sancaiObj.get("jx").getAsString());
		_7_contant.setText("『数理』：" + sancaiObj.get("value").getAsString());
		// The raw double is shown unformatted, so a score of 100 prints as 100.0 and 77.5 as 77.5.
		_8_title.setText("" + wgFs);
	}

	private EditText etXing;
	private EditText etMing;
	private Button start_test;

	private NativeExpressAD mADManager;
	private List<NativeExpressADView> mAdViewList = new ArrayList();
	/**
	 * Maps each placed ad view to its container, 0 for the first and 1 for the second, so
	 * onADClosed can clear the right one.
	 */
	private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
	private FrameLayout adFrameLayout;
	private FrameLayout adFrameLayout2;

	/**
	 * Does nothing when ads are off in the helper config. Otherwise it builds a new manager on
	 * each call, with full-width, auto-height size and the second native id, and asks for adCount
	 * ads; the results arrive in onADLoaded or onNoAD.
	 */
	private void initNativeExpressAD(int adCount) {
		if (!HelperManager.getInstance(this).isAdOpen()) {
			return;
		}
		ADSize adSize = new ADSize(ADSize.FULL_WIDTH, // 宽度匹配屏幕，高度自适应
				ADSize.AUTO_HEIGHT);
		HelperManager.getInstance(this).getKpParamsWithGDTID();
		String kp2 = HelperManager.getInstance(this)
				.getKpParamsWithGDTNativeId2();
		mADManager = new NativeExpressAD(
				this, // 这里使用的是Activity的context，而不是Application的context
				adSize, kp2, this);
		mADManager.loadAD(adCount);
	}

	@Override
	public void onADLoaded(List<NativeExpressADView> adList) {
		// Each load replaces the list, the position map and the ads in both containers. Only one
		// or two ads are placed, and any further ads are ignored.
		if (mAdViewList != null) {
			mAdViewList = adList;
			mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
			adFrameLayout.removeAllViews();
			adFrameLayout2.removeAllViews();
			// One ad fills only the first container, and two fill both in list order. A list of
			// any other size leaves both containers empty after the removals above.
			if (mAdViewList.size() == 1) {
				NativeExpressADView view = mAdViewList.get(0);
				// Only native video ads get the media listener.
				if (view.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
					view.setMediaListener(mediaListener);
				}
				adFrameLayout.addView(view);
				view.render();
				mAdViewPositionMap.put(view, 0); // 放置在0的位置
			} else if (mAdViewList.size() == 2) {
				NativeExpressADView view = mAdViewList.get(0);
				if (view.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
					view.setMediaListener(mediaListener);
				}
				adFrameLayout.addView(view);
				view.render();
				mAdViewPositionMap.put(view, 0); // 放置在0的位置

				NativeExpressADView view2 = mAdViewList.get(1);
				if (view2.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
					view2.setMediaListener(mediaListener);
				}
				adFrameLayout2.addView(view2);
				view2.render();
				mAdViewPositionMap.put(view2, 1); // 放置在1的位置
			}
		}
	}

	/**
	 * When no ad comes back, both containers keep what they held, including ads from an earlier
	 * load.
	 */
	@Override
	public void onNoAD(AdError error) {
	}

	@Override
	public void onADClosed(NativeExpressADView adView) {
		Integer position = mAdViewPositionMap.remove(adView);
		// Position 0 clears the first container. Any other value clears the second one. An ad of
		// an earlier load has no position and was already taken out when its load was replaced.
		if(position==null){
			return;
		}
		if(position==0){
			if(adFrameLayout!=null){
				adFrameLayout.removeAllViews();
			}
		}else{
			if(adFrameLayout2!=null){
				adFrameLayout2.removeAllViews();
			}
		}
	}

	/**
	 * Formats the player state as state:S,duration:D,position:P, or returns null when there is no
	 * player.
	 */
	private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
		if (videoPlayer != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("state:").append(videoPlayer.getVideoState())
					.append(",").append("duration:")
					.append(videoPlayer.getDuration()).append(",")
					.append("position:")
					.append(videoPlayer.getCurrentPosition());
			return sb.toString();
		}
		return null;
	}

	/**
	 * Attached only to video ads in onADLoaded; every callback is empty, so video events change
	 * nothing here.
	 */
	private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
		@Override
		public void onVideoInit(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoLoading(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoReady(NativeExpressADView nativeExpressADView,
				long videoDuration) {
		}

		@Override
		public void onVideoStart(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoPause(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoComplete(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoError(NativeExpressADView nativeExpressADView,
				AdError error) {
		}

		@Override
		public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onVideoCached(NativeExpressADView nativeExpressADView) {

		}
	};

	/**
	 * The render, click, exposure and leave callbacks do nothing; placement is done entirely in
	 * onADLoaded.
	 */
	@Override
	public void onRenderFail(NativeExpressADView adView) {

	}

	@Override
	public void onRenderSuccess(NativeExpressADView adView) {

	}

	@Override
	public void onADClicked(NativeExpressADView adView) {

	}

	@Override
	public void onADExposure(NativeExpressADView adView) {

	}

	@Override
	public void onADLeftApplication(NativeExpressADView adView) {

	}

	/**
	 * The visibility of these two layouts encodes the screen state that onBackPressed, closeResult
	 * and requestError switch between.
	 */
	private View loadingLayout;
	private ScrollView resultLayout;
	private Button close_detail_btn;

	/**
	 * Result text views: the _0_ rows and columns filled per character in initResultData, the _1_
	 * grid summaries, one block per grid from _2_ to _6_, the _7_ 三才 block and _8_title for the
	 * score.
	 */
	private TextView _0_xing_00, _0_xing_01, _0_xing_10, _0_xing_11,
			_0_xing_20, _0_xing_21, _0_xing_30, _0_xing_31, _0_xing_40,
			_0_xing_41, _0_xing_50, _0_xing_51, _0_ming_00, _0_ming_01,
			_0_ming_10, _0_ming_11, _0_ming_20, _0_ming_21, _0_ming_30,
			_0_ming_31, _0_ming_40, _0_ming_41, _0_ming_50, _0_ming_51,
			_1_tiange, _1_renge, _1_dige, _1_waige, _1_zongge,
			_2_title, _2_jx, _2_contant, _3_title, _3_jx,
			_3_contant, _4_title, _4_jx, _4_contant, _5_title,
			_5_jx, _5_contant, _6_title, _6_jx, _6_contant,
			_7_title, _7_jx, _7_contant, _8_title;
}
