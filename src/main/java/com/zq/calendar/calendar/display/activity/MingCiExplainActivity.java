/*
 * Explains one almanac term chosen by intent extras and picks the layout section and text to
 * match. onCreate sets the layout, fills it in prepareData, wires the back arrow in initView and
 * then loads a native ad into express_ad_container. prepareData either shows the four-item jrbz
 * block from a string array, or, when both keyStr and valueStr are present, hands off to
 * showExplainStr. That method switches on the cate extra to decide which views are filled, shown
 * or hidden, and it takes explanation text from HuangLiExplainUtils.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.common.help.HelperManager;
import com.cc.common.util.DensityUtil;
import com.zq.calendar.R;
import com.zq.calendar.calendar.util.HuangLiExplainUtils;

public class MingCiExplainActivity extends BaseActivity implements View.OnClickListener {

    private static final String DEBUG_TAG = MingCiExplainActivity.class.getSimpleName();

    /**
     * Codes for the "cate" extra read in showExplainStr; codes 3 to 7 are handled there as bare
     * numbers.
     */
    public static final int CATE_TAISHEN = 0;
    public static final int CATE_PENGZU = 1;
    public static final int CATE_CHONG = 2;

    @Override
    public void onClick(View v) {
        eventTouch(v);
    }

    private void initView() {
        findViewById(R.id.iv_topbar_left).setOnClickListener(this);
    }

    private void prepareData() {
        String title = getIntent().getStringExtra("title");
        // With no title extra, the title text from the layout stays.
        if (title != null) {
            ((TextView) findViewById(R.id.tv_cate_title)).setText(title);
        }

        String keyStr = getIntent().getStringExtra("keyStr");
        boolean isJrbz = getIntent().getBooleanExtra("isJrbz", false);
        // The jrbz path ignores keyStr and valueStr entirely; the other path shows nothing unless
        // both are present.
        if (isJrbz) {
            showjrbz(getIntent().getStringArrayExtra("valueStrJrbz"));
        } else {
            String valueStr = getIntent().getStringExtra("valueStr");
            if (keyStr != null && valueStr != null) {
                showExplainStr(keyStr, valueStr);
            }
        }
    }

    /**
     * 显示jrbz的四项说明
     */
    private void showjrbz(String[] strs) {
        // Switches to the jrbz block and hides the single-term views; strs must be non-null with
        // at least four items, or the indexing below throws.
        findViewById(R.id.bz_layout_0).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_explain).setVisibility(View.GONE);
        findViewById(R.id.tv_mingci_explain).setVisibility(View.GONE);
        findViewById(R.id.tv_mingci_explain1).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_cate_desc)).setText(R.string.jrbz_desc);
        ((TextView) findViewById(R.id.tv_jrbz_0)).setText(strs[0]);
        ((TextView) findViewById(R.id.tv_jrbz_1)).setText(strs[1]);
        ((TextView) findViewById(R.id.tv_jrbz_2)).setText(strs[2]);
        ((TextView) findViewById(R.id.tv_jrbz_3)).setText(strs[3]);
    }

    private void showExplainStr(String keyStr, String valueStr) {
        ((TextView) findViewById(R.id.tv_cate_desc)).setText(HuangLiExplainUtils.getCateExplain(this, keyStr));
        // A missing cate defaults to CATE_TAISHEN; a code outside 0 to 7 matches no case, which
        // leaves only the description from keyStr set.
        int cate = getIntent().getIntExtra("cate",CATE_TAISHEN);
        String[] strs;
        switch (cate) {
            case CATE_TAISHEN:
                ((TextView) findViewById(R.id.tv_mingci)).setText(valueStr);
                ((TextView) findViewById(R.id.tv_mingci_explain)).setText(HuangLiExplainUtils.getTaiShenExplain(this, valueStr));
                break;
            case CATE_PENGZU:
                // The value holds two terms split by one space. For "A B", A and its explanation
                // fill the first pair of views and B fills the second. With no space nothing below
                // is set, and any parts past the second are ignored.
                strs = valueStr.split(" ");
                if (strs.length > 1) {
                    ((TextView) findViewById(R.id.tv_mingci)).setText(strs[0]);
                    ((TextView) findViewById(R.id.tv_mingci_explain)).setText(HuangLiExplainUtils.getPengZuExplain(this, strs[0]));
                    ((TextView) findViewById(R.id.tv_mingci1)).setText(strs[1]);
                    ((TextView) findViewById(R.id.tv_mingci_explain1)).setText(HuangLiExplainUtils.getPengZuExplain(this, strs[1]));
                    // The second pair of views is made visible only in this case.
                    findViewById(R.id.tv_mingci1).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_mingci_explain1).setVisibility(View.VISIBLE);
                }
                break;
            case CATE_CHONG:
                ((TextView) findViewById(R.id.tv_mingci)).setText(valueStr);
                ((TextView) findViewById(R.id.tv_mingci_explain)).setText(HuangLiExplainUtils.getXiangChongExplain(this, valueStr));
                break;
            case 3://吉凶标记和歌诀
                ((TextView) findViewById(R.id.tv_cate_desc)).setText(R.string.xx_desc);
                findViewById(R.id.layout_explain).setVisibility(View.GONE);
                findViewById(R.id.layout_xx_song).setVisibility(View.VISIBLE);

                String jixiong = getIntent().getStringExtra("jx");
                // Only the exact string "吉" selects the yi background; any other value, including
                // a missing extra, gets the ji background.
                boolean isJi = "吉".equals(jixiong);
                TextView tv = (TextView) findViewById(R.id.tv_xx_jx);
                tv.setBackgroundResource(isJi?R.drawable.bg_yijiterm_yifill:R.drawable.bg_yijiterm_jifill);
                tv.setText(jixiong);
                ((TextView) findViewById(R.id.tv_xx_song)).setText(valueStr);
                break;
            case 4://纳音五行
                ((TextView) findViewById(R.id.tv_cate_desc)).setText(R.string.nayinwuxing_desc);
                findViewById(R.id.layout_explain).setVisibility(View.GONE);
                findViewById(R.id.layout_xx_song).setVisibility(View.VISIBLE);

                // No mark is shown here, and the song view shows a fixed string resource instead
                // of valueStr.
                findViewById(R.id.tv_xx_jx).setVisibility(View.GONE);

                TextView tv1 = (TextView) findViewById(R.id.tv_xx_song);
                tv1.setTextSize(DensityUtil.dip2px(this,6.0F));
                tv1.setText(R.string.nayinwuxing_song);
                break;
            case 5://值神
                ((TextView) findViewById(R.id.tv_cate_desc)).setText(R.string.zhishen_desc);
                // Cases 5 to 7 show only the term name in tv_mingci with no explanation lookup,
                // and they set layout_explain visible explicitly.
                findViewById(R.id.layout_explain).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_xx_song).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.tv_mingci)).setText(valueStr);
                break;
            case 6://七十二候
                ((TextView) findViewById(R.id.tv_cate_desc)).setText(R.string.qishierhou_desc);
                findViewById(R.id.layout_explain).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_xx_song).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.tv_mingci)).setText(valueStr);
                break;
            case 7://十二建除
                ((TextView) findViewById(R.id.tv_cate_desc)).setText(R.string.jianchushiershen_desc);
                findViewById(R.id.layout_explain).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_xx_song).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.tv_mingci)).setText(valueStr);
                break;
        }
    }

    public void eventTouch(View view) {
        switch (view.getId()) {
            case R.id.iv_topbar_left:
                // The back arrow is the only id handled; initView registers it.
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both prepareData and initView look up views, so the layout must be set first.
        setContentView(R.layout.activity_mingci_explain);

        prepareData();
        initView();
        // The ad id comes from the current HelperManager config, and the ad is placed in
        // express_ad_container.
        initNativeExpressAD(HelperManager.getInstance(this).getCurrentConfig().gdtNativeId7,2,(FrameLayout) findViewById(R.id.express_ad_container));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
