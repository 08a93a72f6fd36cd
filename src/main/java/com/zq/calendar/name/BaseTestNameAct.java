/*
 * Scores a Chinese name by stroke counts. The surname and given name are first sent together to a
 * remote text check, and only a "pass" result starts the calculation. A background task then
 * converts the text to traditional characters and looks each one up in a stroke table read once
 * from an asset CSV. From those strokes it derives five grid counts, maps each to one of the five
 * elements 木火土金水 and to an entry of a number table, and from those builds a weighted score and a
 * three-element combination. The results are kept in fields and shown on the UI thread. The
 * loading layout, the result layout and the start button's enabled state together track where the
 * screen is, and back presses and errors return it to the input form.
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
import com.zq.calendar.R;
import com.zq.calendar.activity.BaseUpActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseTestNameAct extends BaseUpActivity {


    private EditText etXing, etMing;
    private Button start_test, close_detail_btn;
    private FrameLayout adFrameLayout, adFrameLayout2;

    /**
     * Rows of the stroke table, loaded lazily by getStrokeCountArray and kept for the activity's
     * life; an empty array counts as not loaded.
     */
    private JsonArray strokeCountArray;
    /**
     * Last five grid objects built by calWg; showResultByResponse declares a local of the same
     * name that shadows this field.
     */
    private JsonArray wgArray;
    /**
     * Weighted grid score shown in the result; stays 100 until the first calWg that gets past its
     * empty check replaces it.
     */
    private double wgFs = 100;
    /**
     * Combination entry picked by calWg; it keeps its earlier value when no entry matches.
     */
    private JsonObject sancaiObj = new JsonObject();
    private View loadingLayout;
    private ScrollView resultLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_act);
        etXing = findViewById(R.id.etXing);
        etMing = findViewById(R.id.etMing);
        start_test = findViewById(R.id.start_test);
        adFrameLayout = findViewById(R.id.express_ad_container);
        adFrameLayout2 = findViewById(R.id.express_ad_container2);

        // Both fields get the same two filters with limit 2; initResultData only has cells for two
        // characters per field.
        etXing.setFilters(new InputFilter[]{new ZsInputFilter(2, this), new LengthListener(2, this)});
        etMing.setFilters(new InputFilter[]{new ZsInputFilter(2, this), new LengthListener(2, this)});

        start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult();
            }
        });

        close_detail_btn = findViewById(R.id.close_detail_btn);
        close_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeResult();
            }
        });
        loadingLayout = findViewById(R.id.loadingLayout);
        resultLayout = findViewById(R.id.resultLayout);
        // Result cells are bound here, before any result can be shown.
        initResultView();


        // The tip dialog appears while "test_tips" is 0. The first listener stores 1, so later
        // launches skip the dialog; the second only dismisses it, and the tip returns next time.
        int i = getmShareP().getInt("test_tips", 0);

        if (i == 0) {
            String tips_msg = "本测试算法来源于「三才五格」，繁体字笔画取自「康熙字典」，不管什么测字法都是玄学，玩玩就好，千万不要过于上心！";
            String cancel_msg = "不再提示";
            String confirm_msg = "我已知晓";
            ShowDialogTips(tips_msg, cancel_msg, confirm_msg, new DialogInterface.OnClickListener() {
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

    private void closeResult() {
        // Views are bound in onCreate, so the null check only matters before that; the visibility
        // value is not otherwise used.
        int i = loadingLayout == null ? -1 : loadingLayout.getVisibility();
        if (i != -1) {
            // Returns to the input form: both layouts hidden and the start button enabled again.
            loadingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            start_test.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while loading. With a result showing, it returns to the input form,
        // and only from the form does it leave the activity.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            // 加载中
        } else {
            if (resultLayout.getVisibility() == View.VISIBLE) {
                closeResult();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showResult() {
        // Empty in this class; it is called before the input checks, so it runs even when they
        // reject the input.
        initNativeExpressAD(2);
        String xing = etXing.getText().toString();
        String ming = etMing.getText().toString();

        // Empty fields stop here with a toast, before the button is disabled, so nothing needs
        // resetting.
        if (xing == null || xing.length() < 1) {
            Toast.makeText(this, "请输入姓氏", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ming == null || ming.length() < 1) {
            Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
            return;
        }
        // From here the button stays disabled until requestError or closeResult enables it, which
        // includes the whole time a successful result is showing.
        start_test.setEnabled(false);
        if (TextUtils.isEmpty(xing) || TextUtils.isEmpty(ming)) {
            requestError();
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }

        InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is hidden so it does not cover the loading or result layout.
        inputMethodManager.hideSoftInputFromWindow(etXing.getWindowToken(), 0);
        CheckText checkText = new CheckText();
        // The combined name goes as one string with type "nickname" to the URL in the current
        // config. Only a response whose "result" is "pass" goes on. A null response, any other
        // result, a missing key (JSONException) or a network error all end in requestError.
        checkText.check(this, HelperManager.getInstance(this).getCurrentConfig().check_text_url, xing + ming, "nickname", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    requestError();
                    return;
                }
                try {
                    if ("pass".equals(response.getString("result"))) {
                        showResultByResponse(xing,ming);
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

    private void requestError() {
        // Returns the screen to the input form and shows an error toast; the whole reset, toast
        // included, is skipped when loadingLayout is null.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            start_test.setEnabled(true);
            Toast.makeText(this, "出错了，请稍候再试。", Toast.LENGTH_SHORT).show();
        }
    }

    private void showResultByResponse(String xing, String ming) {
        // Lookups and grid maths run off the UI thread. calWg writes wgFs and sancaiObj from this
        // worker thread, and initResultData reads them later on the UI thread.
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                String xingTraditional = xing.trim();
                String mingTraditional = ming.trim();

                // Strokes are looked up by the traditional form, while the trimmed as-typed form
                // is passed alongside so each row can carry it as CharacterJt for display.
                xingTraditional = ZhConvertBootstrap.newInstance().toTraditional(xingTraditional);
                mingTraditional = ZhConvertBootstrap.newInstance().toTraditional(mingTraditional);

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(xingTraditional).append(mingTraditional).append("\n");

                List<String> xingList = String2List(xingTraditional);
                List<String> mingList = String2List(mingTraditional);

                List<String> xingListJt = String2List(xing.trim());
                List<String> mingListJt = String2List(ming.trim());
                // Each lookup returns one row per character, or an empty array when any character
                // is missing; an empty side makes calWg return an empty array as well.
                final JsonArray xingStr = findInKx(xingList, xingListJt);
                final JsonArray mingStr = findInKx(mingList, mingListJt);

                for (JsonElement jsonElement : xingStr) {
                    JsonObject jsonObject = (JsonObject) jsonElement;
                    stringBuilder.append(jsonObject.toString()).append("\n");
                }
                for (JsonElement jsonElement : mingStr) {
                    JsonObject jsonObject = (JsonObject) jsonElement;
                    stringBuilder.append(jsonObject.toString()).append("\n");
                }

                // Either empty, or exactly five grids in the order 天格, 人格, 地格, 外格, 总格.
                final JsonArray wgArray = calWg(xingStr, mingStr);

                for (JsonElement jsonElement : wgArray) {
                    JsonObject jsonObject = (JsonObject) jsonElement;
                    stringBuilder.append(jsonObject.toString()).append("\n");
                }

                stringBuilder.append(wgFs + "").append("\n");
                stringBuilder.append(sancaiObj.toString() + "").append("\n");

                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No grids when a character has no stroke row.
                        if (wgArray.size() == 0) {
                            requestError();
                            return;
                        }
                        initResultData(xingStr, mingStr, wgArray);
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            // Scrolls back to the top so a new result does not open at the
                            // previous result's scroll position.
                            resultLayout.scrollTo(0,0);
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds five grid objects in a fixed order, each with name, count and wx. When count is
     * within yishuArray, each also gets slName, slValue0, slValue1, slJx and the score slFs, read
     * from entry count-1, so count 1 reads index 0. Example: a surname of 8 strokes and a given
     * name of 5 and 10 strokes give 天格 9, 人格 13, 地格 15, 外格 11 and 总格 23.
     */
    private JsonArray calWg(JsonArray xingStr, JsonArray mingStr) {
        // Either side empty returns an empty array without touching the wgArray, wgFs or sancaiObj
        // fields.
        if (xingStr == null || xingStr.size() == 0 || mingStr == null || mingStr.size() == 0) {
            return new JsonArray();
        }

        wgArray = new JsonArray();

        YiShuContant contant = new YiShuContant();
        int tianfs = 0;
        JsonObject tiange = new JsonObject();
        int count = 0;
        for (JsonElement jsonElement : xingStr) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            count += jsonObject.get("Strokes").getAsInt();
        }
        // The +1 is added whatever the surname length, so two surname characters of 10 and 5
        // strokes give 16.
        count++;
        tiange.addProperty("name", "天格");
        tiange.addProperty("count", count);
        // A count above the table size gets no sl* properties and leaves this grid's score at 0,
        // which lowers wgFs.
        if (count <= contant.yishuArray.size()) {
            JsonObject asJsonObject = contant.yishuArray.get(count - 1).getAsJsonObject();
            String name = asJsonObject.get("name").getAsString();
            String value0 = asJsonObject.get("value0").getAsString();
            String value1 = asJsonObject.get("value1").getAsString();
            String jx = asJsonObject.get("jx").getAsString();
            tiange.addProperty("slName", name);
            tiange.addProperty("slValue0", value0);
            tiange.addProperty("slValue1", value1);
            tiange.addProperty("slJx", jx);
            tianfs = getScoreByJx(jx);
            tiange.addProperty("slFs", tianfs);
        }

        String tiangewx = getWxByStrokeCount(count);
        tiange.addProperty("wx", tiangewx);

        wgArray.add(tiange);

        JsonObject renge = new JsonObject();

        // Uses the second surname character when there are two or more, otherwise the first, then
        // adds the first given-name character.
        count = xingStr.size()==1?xingStr.get(0).getAsJsonObject().get("Strokes").getAsInt():xingStr.get(1).getAsJsonObject().get("Strokes").getAsInt();
        count += mingStr.get(0).getAsJsonObject().get("Strokes").getAsInt();

        int renfs = 0;
        renge.addProperty("name", "人格");
        renge.addProperty("count", count);
        if (count <= contant.yishuArray.size()) {
            JsonObject asJsonObject = contant.yishuArray.get(count - 1).getAsJsonObject();
            String name = asJsonObject.get("name").getAsString();
            String value0 = asJsonObject.get("value0").getAsString();
            String value1 = asJsonObject.get("value1").getAsString();
            String jx = asJsonObject.get("jx").getAsString();
            renge.addProperty("slName", name);
            renge.addProperty("slValue0", value0);
            renge.addProperty("slValue1", value1);
            renge.addProperty("slJx", jx);
            renfs = getScoreByJx(jx);
            renge.addProperty("slFs", renfs);
        }
        String renwx = getWxByStrokeCount(count);
        renge.addProperty("wx", renwx);
        wgArray.add(renge);


        JsonObject dige = new JsonObject();
        // A one-character given name gets +1, as 天格 does; longer given names sum all their
        // characters without it.
        if (mingStr.size() == 1) {
            count = mingStr.get(0).getAsJsonObject().get("Strokes").getAsInt() + 1;
        } else {
            count = 0;
            for (JsonElement jsonElement : mingStr) {
                JsonObject jsonObject = (JsonObject) jsonElement;
                count += jsonObject.get("Strokes").getAsInt();
            }
        }

        int digefs = 0;
        dige.addProperty("name", "地格");
        dige.addProperty("count", count);
        if (count <= contant.yishuArray.size()) {
            JsonObject asJsonObject = contant.yishuArray.get(count - 1).getAsJsonObject();
            String name = asJsonObject.get("name").getAsString();
            String value0 = asJsonObject.get("value0").getAsString();
            String value1 = asJsonObject.get("value1").getAsString();
            String jx = asJsonObject.get("jx").getAsString();
            dige.addProperty("slName", name);
            dige.addProperty("slValue0", value0);
            dige.addProperty("slValue1", value1);
            dige.addProperty("slJx", jx);
            digefs = getScoreByJx(jx);
            dige.addProperty("slFs", digefs);
        }
        String digewx = getWxByStrokeCount(count);
        dige.addProperty("wx", digewx);
        wgArray.add(dige);


        JsonObject waige = new JsonObject();

        // One given-name character plus 1: the only one for a one-character name, otherwise the
        // second. Given strokes 5 and 10 give 11.
        count = mingStr.size()==1?mingStr.get(0).getAsJsonObject().get("Strokes").getAsInt():mingStr.get(1).getAsJsonObject().get("Strokes").getAsInt();

        count = count + 1;
        int waigefs = 0;
        waige.addProperty("name", "外格");
        waige.addProperty("count", count);
        if (count <= contant.yishuArray.size()) {
            JsonObject asJsonObject = contant.yishuArray.get(count - 1).getAsJsonObject();
            String name = asJsonObject.get("name").getAsString();
            String value0 = asJsonObject.get("value0").getAsString();
            String value1 = asJsonObject.get("value1").getAsString();
            String jx = asJsonObject.get("jx").getAsString();
            waige.addProperty("slName", name);
            waige.addProperty("slValue0", value0);
            waige.addProperty("slValue1", value1);
            waige.addProperty("slJx", jx);
            waigefs = getScoreByJx(jx);
            waige.addProperty("slFs", waigefs);
        }
        String waigewx = getWxByStrokeCount(count);
        waige.addProperty("wx", waigewx);
        wgArray.add(waige);


        JsonObject zongge = new JsonObject();
        // 总格 sums every character of both parts, with no +1.
        count = 0;
        for (JsonElement jsonElement : xingStr) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            count += jsonObject.get("Strokes").getAsInt();
        }
        for (JsonElement jsonElement : mingStr) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            count += jsonObject.get("Strokes").getAsInt();
        }

        int zongfs = 0;
        zongge.addProperty("name", "总格");
        zongge.addProperty("count", count);
        if (count <= contant.yishuArray.size()) {
            JsonObject asJsonObject = contant.yishuArray.get(count - 1).getAsJsonObject();
            String name = asJsonObject.get("name").getAsString();
            String value0 = asJsonObject.get("value0").getAsString();
            String value1 = asJsonObject.get("value1").getAsString();
            String jx = asJsonObject.get("jx").getAsString();
            zongge.addProperty("slName", name);
            zongge.addProperty("slValue0", value0);
            zongge.addProperty("slValue1", value1);
            zongge.addProperty("slJx", jx);
            zongfs = getScoreByJx(jx);
            zongge.addProperty("slFs", zongfs);
        }
        String zongwx = getWxByStrokeCount(count);
        zongge.addProperty("wx", zongwx);

        wgArray.add(zongge);

        // The weights sum to 1.0, so all 吉 gives 100 and all other ratings give 25. With 人格 半吉 and
        // the rest 吉, the sum is 5 + 20 + 22.5 + 20 + 10 = 77.5, up to floating-point rounding. A
        // grid past the table adds 0.
        wgFs = 0.05 * tianfs + 0.20 * digefs + 0.45 * renfs + 0.20 * zongfs + 0.10 * waigefs;
        // The key joins the wx of 天格, 人格 and 地格 in that order. For counts 9, 13 and 15 it is 水火土,
        // and the first entry with that name wins.
        String wxSancai = tiangewx + renwx + digewx;
        for (JsonElement jsonElement : contant.sancaiArray) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String name = jsonObject.get("name").getAsString();
            if (name.equals(wxSancai)) {
                sancaiObj = jsonObject;
                break;
            }
        }

        return wgArray;
    }

    private int getScoreByJx(String jx) {
        // 吉 scores 100 and 半吉 scores 50; anything else, null included, scores 25.
        if ("吉".equals(jx)) {
            return 100;
        } else if ("半吉".equals(jx)) {
            return 50;
        } else {
            return 25;
        }
    }

    private String getWxByStrokeCount(int count) {
        // Only the last decimal digit counts, two digits per element: 13 → 3 → 火, and 20 → 0 → 水.
        // A negative count leaves a negative remainder, and the empty string is returned.
        count = count % 10;
        String wx = "";
        if (count == 1 || count == 2) {
            wx = "木";
        } else if (count == 3 || count == 4) {
            wx = "火";
        } else if (count == 5 || count == 6) {
            wx = "土";
        } else if (count == 7 || count == 8) {
            wx = "金";
        } else if (count == 9 || count == 0) {
            wx = "水";
        }
        return wx;
    }

    /**
     * Splits by UTF-16 unit, so a character outside the Basic Multilingual Plane becomes two
     * entries that are looked up separately; null or empty input gives an empty list.
     */
    private List<String> String2List(String str) {
        if (str == null || str.length() <= 0) {
            return new ArrayList<>();
        }
        List<String> strings = new ArrayList<>();
        int s = 0;
        while (s < str.length()) {
            strings.add(str.substring(s, s+1));
            s++;
        }

        return strings;
    }

    /**
     * tStr holds the converted characters and sStr the characters as typed. They are paired by
     * index, so conversion must keep one character per character. A character that is not in the
     * table makes the whole result empty, as the grids cannot be counted without it.
     */
    private JsonArray findInKx(List<String> tStr, List<String> sStr) {

        if (tStr == null || tStr.size() == 0) {
            return new JsonArray();
        }

        // The whole table is loaded, or taken from the cache, before any character is compared.
        JsonArray infos = getStrokeCountArray();

        JsonArray result = new JsonArray();

        for (int i = 0; i < tStr.size(); i++) {
            String s = tStr.get(i);
            // A linear scan of the whole table for each character; the first row whose Character
            // equals it wins.
            for (int j = 0; j < infos.size(); j++) {
                JsonObject asJsonObject = infos.get(j).getAsJsonObject();
                String character = asJsonObject.get("Character").getAsString();
                if (s.equals(character)) {
                    int strokes = asJsonObject.get("Strokes").getAsInt();
                    String wx = getWxByStrokeCount(strokes);
                    // These properties are written into the cached table row itself, and result
                    // holds that same object. The row keeps them for later lookups, and each later
                    // match of that row overwrites its CharacterJt.
                    asJsonObject.addProperty("wx", wx);
                    asJsonObject.addProperty("CharacterJt", sStr.get(i));
                    result.add(asJsonObject);
                    break;
                }
            }
            // Each matched character adds exactly one row, so after character i the result holds
            // i+1 rows. If the second character has no match, the size stays 1 at i = 1.
            if (result.size() <= i) {
                return new JsonArray();
            }
        }

        return result;
    }


    /**
     * Loads the table once and caches it. An empty cached array, from an empty file or a failed
     * read, is loaded again on the next call, which comes from the worker thread.
     */
    private JsonArray getStrokeCountArray() {
        if (strokeCountArray == null || strokeCountArray.size() == 0) {
            strokeCountArray = new JsonArray();
        } else {
            return strokeCountArray;
        }
        String str;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("strokecount.csv")))) {
            // skip the header line
            reader.readLine();
            while (true) {
                str = reader.readLine();
                if (str == null) {
                    break;
                } else {
                    // Each line after the header is split on commas into CodePoint, Value,
                    // Character and Strokes, stored as strings; Strokes is parsed with getAsInt
                    // when read.
                    String[] split = str.split(",");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("CodePoint", split[0]);
                    jsonObject.addProperty("Value", split[1]);
                    jsonObject.addProperty("Character", split[2]);
                    jsonObject.addProperty("Strokes", split[3]);
                    strokeCountArray.add(jsonObject);
                }
            }
        } catch (IOException iOException) {
            // A read error discards any rows read so far, so a partial table is never cached.
            strokeCountArray = new JsonArray();
            iOException.printStackTrace();
        }

        return strokeCountArray;
    }

    /**
     * Called from showResult with 2; it has no body in this class.
     */
    protected void initNativeExpressAD(int count) {
    }

    /**
     * In the result cells, the second-to-last digit picks the row and the last the character:
     * column 0 is the first character, column 1 the second. initResultData fills rows 0 (as
     * typed), 1 (traditional), 3 (strokes) and 4 (wx).
     */
    private TextView _0_xing_00, _0_xing_01, _0_xing_10, _0_xing_11, _0_xing_20, _0_xing_21, _0_xing_30, _0_xing_31, _0_xing_40, _0_xing_41, _0_xing_50, _0_xing_51;
    private TextView _0_ming_00, _0_ming_01, _0_ming_10, _0_ming_11, _0_ming_20, _0_ming_21, _0_ming_30, _0_ming_31, _0_ming_40, _0_ming_41, _0_ming_50, _0_ming_51;
    /**
     * One summary line per grid, in calWg's order.
     */
    private TextView _1_tiange, _1_renge, _1_dige, _1_waige, _1_zongge;
    /**
     * _2 to _6 hold the title, rating and 数理 text for the five grids in calWg's order; _7 holds
     * the combination and _8 the score.
     */
    private TextView _2_title, _2_jx, _2_contant;
    private TextView _3_title, _3_jx, _3_contant;
    private TextView _4_title, _4_jx, _4_contant;
    private TextView _5_title, _5_jx, _5_contant;
    private TextView _6_title, _6_jx, _6_contant;
    private TextView _7_title, _7_jx, _7_contant;
    private TextView _8_title;

    /**
     * Binds every result cell once, from onCreate; initResultData relies on all of them being set.
     */
    private void initResultView() {
        _0_xing_00 = findViewById(R.id.xing00);
        _0_xing_01 = findViewById(R.id.xing01);
        _0_xing_10 = findViewById(R.id.xing10);
        _0_xing_11 = findViewById(R.id.xing11);
        _0_xing_20 = findViewById(R.id.xing20);
        _0_xing_21 = findViewById(R.id.xing21);
        _0_xing_30 = findViewById(R.id.xing30);
        _0_xing_31 = findViewById(R.id.xing31);
        _0_xing_40 = findViewById(R.id.xing40);
        _0_xing_41 = findViewById(R.id.xing41);
        _0_xing_50 = findViewById(R.id.xing50);
        _0_xing_51 = findViewById(R.id.xing51);
        _0_ming_00 = findViewById(R.id.ming00);
        _0_ming_01 = findViewById(R.id.ming01);
        _0_ming_10 = findViewById(R.id.ming10);
        _0_ming_11 = findViewById(R.id.ming11);
        _0_ming_20 = findViewById(R.id.ming20);
        _0_ming_21 = findViewById(R.id.ming21);
        _0_ming_30 = findViewById(R.id.ming30);
        _0_ming_31 = findViewById(R.id.ming31);
        _0_ming_40 = findViewById(R.id.ming40);
        _0_ming_41 = findViewById(R.id.ming41);
        _0_ming_50 = findViewById(R.id.ming50);
        _0_ming_51 = findViewById(R.id.ming51);
        _1_tiange = findViewById(R.id._1_tiange);
        _1_renge = findViewById(R.id._1_renge);
        _1_dige = findViewById(R.id._1_dige);
        _1_waige = findViewById(R.id._1_waige);
        _1_zongge = findViewById(R.id._1_zongge);
        _2_title = findViewById(R.id._2_title);
        _2_jx = findViewById(R.id._2_jx);
        _2_contant = findViewById(R.id._2_contant);
        _3_title = findViewById(R.id._3_title);
        _3_jx = findViewById(R.id._3_jx);
        _3_contant = findViewById(R.id._3_contant);
        _4_title = findViewById(R.id._4_title);
        _4_jx = findViewById(R.id._4_jx);
        _4_contant = findViewById(R.id._4_contant);
        _5_title = findViewById(R.id._5_title);
        _5_jx = findViewById(R.id._5_jx);
        _5_contant = findViewById(R.id._5_contant);
        _6_title = findViewById(R.id._6_title);
        _6_jx = findViewById(R.id._6_jx);
        _6_contant = findViewById(R.id._6_contant);
        _7_title = findViewById(R.id._7_title);
        _7_jx = findViewById(R.id._7_jx);
        _7_contant = findViewById(R.id._7_contant);
        _8_title = findViewById(R.id._8_title);
    }

    /**
     * Fills the cells from the lookup rows, the five grids, and the sancaiObj and wgFs fields.
     * wgArray must hold the five grids in calWg's order, which the empty check in
     * showResultByResponse ensures.
     */
    private void initResultData(JsonArray xingStr, JsonArray mingStr, JsonArray wgArray) {
        for (int i = 0; i < 2; i++) {
            if (i < xingStr.size()) {
                JsonObject jsonObject = xingStr.get(i).getAsJsonObject();
                // The first character fills column 0 and hides column 1, and a second character
                // shows column 1 again. Since i = 0 runs first, a one-character part hides the
                // column left over from an earlier two-character result.
                if (i == 0) {
                    _0_xing_00.setText(jsonObject.get("CharacterJt").getAsString());
                    _0_xing_01.setVisibility(View.GONE);
                    _0_xing_10.setText(jsonObject.get("Character").getAsString());
                    _0_xing_11.setVisibility(View.GONE);
                    _0_xing_30.setText(jsonObject.get("Strokes").getAsString());
                    _0_xing_31.setVisibility(View.GONE);
                    _0_xing_40.setText(jsonObject.get("wx").getAsString());
                    _0_xing_41.setVisibility(View.GONE);
                } else {
                    _0_xing_01.setText(jsonObject.get("CharacterJt").getAsString());
                    _0_xing_01.setVisibility(View.VISIBLE);
                    _0_xing_11.setText(jsonObject.get("Character").getAsString());
                    _0_xing_11.setVisibility(View.VISIBLE);
                    _0_xing_31.setText(jsonObject.get("Strokes").getAsString());
                    _0_xing_31.setVisibility(View.VISIBLE);
                    _0_xing_41.setText(jsonObject.get("wx").getAsString());
                    _0_xing_41.setVisibility(View.VISIBLE);
                }
            }
            // The given name uses the same column rules as the surname, in the same loop pass.
            if (i < mingStr.size()) {
                JsonObject jsonObject = mingStr.get(i).getAsJsonObject();
                if (i == 0) {
                    _0_ming_00.setText(jsonObject.get("CharacterJt").getAsString());
                    _0_ming_01.setVisibility(View.GONE);
                    _0_ming_10.setText(jsonObject.get("Character").getAsString());
                    _0_ming_11.setVisibility(View.GONE);
                    _0_ming_30.setText(jsonObject.get("Strokes").getAsString());
                    _0_ming_31.setVisibility(View.GONE);
                    _0_ming_40.setText(jsonObject.get("wx").getAsString());
                    _0_ming_41.setVisibility(View.GONE);
                } else {
                    _0_ming_01.setText(jsonObject.get("CharacterJt").getAsString());
                    _0_ming_01.setVisibility(View.VISIBLE);
                    _0_ming_11.setText(jsonObject.get("Character").getAsString());
                    _0_ming_11.setVisibility(View.VISIBLE);
                    _0_ming_31.setText(jsonObject.get("Strokes").getAsString());
                    _0_ming_31.setVisibility(View.VISIBLE);
                    _0_ming_41.setText(jsonObject.get("wx").getAsString());
                    _0_ming_41.setVisibility(View.VISIBLE);
                }
            }
        }

        for (int i = 0; i < 5; i++) {
            String string;
            // Index i follows calWg's order, so 0 is 天格 and 4 is 总格.
            JsonObject jsonObject = wgArray.get(i).getAsJsonObject();
            String name = jsonObject.get("name").getAsString();
            String wx = jsonObject.get("wx").getAsString();
            // A count past the table has no sl* properties: its 吉凶 and 数理 stay blank.
            String slJx = jsonObject.has("slJx") ? jsonObject.get("slJx").getAsString() : "";
            String slValue1 = jsonObject.has("slValue1") ? jsonObject.get("slValue1").getAsString() : "";

            StringBuilder stringB = new StringBuilder();
            // Produces a summary such as "天格 -> 9(水)".
            stringB.append(name).append(" -> ").append(jsonObject.get("count").getAsString()).append("(").append(wx).append(")");
            string = stringB.toString();
            if (i == 0) {
                _1_tiange.setText(string);
                StringBuilder jxSb = new StringBuilder();
                jxSb.append(name).append("(").append(wx).append(")").append("所示之先天运：");
                _2_title.setText(jxSb.toString());
                _2_jx.setText(slJx);
                _2_contant.setText("『数理』：" + slValue1);
            } else if (i == 1) {
                _1_renge.setText(string);
                StringBuilder jxSb = new StringBuilder();
                jxSb.append(name).append("(").append(wx).append(")").append("所示之主运：");
                _3_title.setText(jxSb.toString());
                _3_jx.setText(slJx);
                _3_contant.setText("『数理』：" + slValue1);
            } else if (i == 2) {
                _1_dige.setText(string);
                StringBuilder jxSb = new StringBuilder();
                jxSb.append(name).append("(").append(wx).append(")").append("所示之前运：");
                _4_title.setText(jxSb.toString());
                _4_jx.setText(slJx);
                _4_contant.setText("『数理』：" + slValue1);
            } else if (i == 3) {
                _1_waige.setText(string);
                StringBuilder jxSb = new StringBuilder();
                jxSb.append(name).append("(").append(wx).append(")").append("所示之副运：");
                _5_title.setText(jxSb.toString());
                _5_jx.setText(slJx);
                _5_contant.setText("『数理』：" + slValue1);
            } else if (i == 4) {
                _1_zongge.setText(string);
                StringBuilder jxSb = new StringBuilder();
                jxSb.append(name).append("(").append(wx).append(")").append("所示之后运：");
                _6_title.setText(jxSb.toString());
                _6_jx.setText(slJx);
                _6_contant.setText("『数理』：" + slValue1);
            }
        }
        // Reads name, jx and value from the combination entry that calWg picked.
        _7_title.setText(sancaiObj.get("name").getAsString());
        _7_jx.setText(sancaiObj.get("jx").getAsString());
        _7_contant.setText("『数理』：" + sancaiObj.get("value").getAsString());
        // Shown as the raw double, for example 100.0 or 77.5.
        _8_title.setText(wgFs + "");
    }

}
