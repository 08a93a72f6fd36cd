package com.zq.calendar.calendar.module.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 节气图文: a solar term and the address of its picture. The pictures ship in the app's assets
 * (assets/jieqi/<pinyin>.png), so the address is a file:///android_asset/ URL.
 */
public class JieQiEntity {
    private static final String ASSET_DIR = "jieqi/";
    private static final String ASSET_URL = "file:///android_asset/";

    private static final String[][] TERMS = {
            {"立春", "lichun"}, {"雨水", "yushui"}, {"惊蛰", "jingzhe"}, {"春分", "chunfen"},
            {"清明", "qingming"}, {"谷雨", "guyu"}, {"立夏", "lixia"}, {"小满", "xiaoman"},
            {"芒种", "mangzhong"}, {"夏至", "xiazhi"}, {"小暑", "xiaoshu"}, {"大暑", "dashu"},
            {"立秋", "liqiu"}, {"处暑", "chushu"}, {"白露", "bailu"}, {"秋分", "qiufen"},
            {"寒露", "hanlu"}, {"霜降", "shuangjiang"}, {"立冬", "lidong"}, {"小雪", "xiaoxue"},
            {"大雪", "daxue"}, {"冬至", "dongzhi"}, {"小寒", "xiaohan"}, {"大寒", "dahan"}};

    private String title;
    private String url;

    /**
     * The entity for a solar term's name, or null when the name is no solar term or its picture
     * is not in the assets.
     */
    public static JieQiEntity getJieQiEntity(Context context, String title) {
        for (String[] term : TERMS) {
            if (term[0].equals(title)) {
                String asset = ASSET_DIR + term[1] + ".png";
                try {
                    InputStream is = context.getAssets().open(asset);
                    is.close();
                } catch (IOException e) {
                    return null;
                }
                JieQiEntity entity = new JieQiEntity();
                entity.title = title;
                entity.url = ASSET_URL + asset;
                return entity;
            }
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
