/*
 * Holds one day's calendar data for display: Gregorian date numbers and weekday names, cyclical
 * year, month, day and hour strings, lunar date numbers, zodiac, day-time strings, festivals and a
 * long list of almanac texts. Nothing here computes or checks a value; a caller fills the object
 * through the setters and views read it back through the getters, so every field keeps its initial
 * value until its setter runs. String fields start non-null: the almanac fields start with a fixed
 * placeholder text and the rest start empty, while int fields start at 0. A few accessors use
 * names that differ from their fields, so the JavaBean name is not always the field name.
 */
package com.zq.calendar.calendar.module.model;

/**
 * 万年历数据类
 */

public class CalendarModel {

    //公历属性
    private String weekEn = "";// 星期英文全称
    private String weekCn = "";// 星期中文全称

    /**
     * The three Gregorian numbers are stored as given with no range or consistency check; for
     * example, day 31 with month 2 is kept as is.
     */
    private int dayNum;// 阳历日期 数字
    private int monthNum;// 阳历月日期 数字
    private int yearNum;// 阳历年日期 数字

    private String monthEn = "";// 月英文
    /**
     * Stored apart from weekEn and weekCn, so a caller that changes the weekday strings must set
     * this flag too; setWeekend never derives it.
     */
    private boolean isWeekend;// 是周末吗

    //年月日时
    private String yearCyclica = ""; // 当前年天干地支
    /**
     * The cyclical strings are independent of the numeric fields; setting yearNum does not refresh
     * yearCyclica.
     */
    private String monthCyclica = ""; // 当前月天干地支
    private String dayCyclica = ""; // 当前日天干地支
    private String hourCyclica = ""; // 当前时辰天干地支

    //农历属性
    private int dayLunarNum;//农历日期
    /**
     * Lunar numbers start at 0 like the Gregorian ones, so a 0 means no setter has run yet.
     */
    private int monthLunarNum;//农历月
    private int yearLunarNum;//农历年

    /**
     * The index and the zodiac string are set separately and never checked against each other.
     */
    private int shengXiaoIndex;// 生肖索引
    private String shengXiao = "";// 生肖
    private String dateStr = "";// 俗化习惯时间
    private String monthDayLunar = "";// 农历月日
    private String yearMonthStr = "";// 年月
    private String tianhei = "";// 天黑时间
    private String jieQi = "";// 二十四节气
    /**
     * Almanac fields start with the same placeholder text, so a view shows it for any field the
     * caller leaves unset; passing null to a setter replaces the placeholder with null.
     */
    private String fuShen = "未知";// 福神 (老黄历)
    private String yangShen = "未知";// 阳神 (老黄历)
    private String yinShen = "未知";// 阴神 (老黄历)
    private String taiShen = "未知";// 胎神 (老黄历)
    private String xingXiu = "未知";// 星宿 (老黄历)
    /**
     * suitable and avoid are reached only through getYi/setYi and getJi/setJi, not through
     * accessors named after the fields.
     */
    private String suitable = "未知";// 宜 (老黄历)
    private String avoid = "未知";// 忌 (老黄历)
    private String caiShen = "未知";// 财神 (老黄历)
    private String xiShen = "未知";// 喜神 (老黄历)
    private String jiShen = "未知";// 吉神 (老黄历)
    private String xiongShen = "未知";// 凶神 (老黄历)
    /**
     * Read and written through getSxXiangChong and setSxXiangChong, whose names are shorter than
     * this field's.
     */
    private String shengXiaoXiangChong = "未知";// 生肖相冲 (老黄历)
    /**
     * Unlike its neighbour zhengShong, this field starts empty rather than with the placeholder
     * text.
     */
    private String zhengChong = "";// 冲煞
    private String zhengShong = "未知";// 煞方位
    /**
     * The sunrise, daybreak, noon, sunset and dusk fields are free text; their format is whatever
     * the caller passes in.
     */
    private String richu = "";// 日出时间
    private String tianliang = "";// 天亮时间
    private String shiChengXiongJi = "";// 时辰吉凶
    private String rizhong = "";// 日中时间
    private String pengZuBaiJi = "未知";// 彭祖百忌 (老黄历)
    private String suiSha = "未知";// 岁煞
    private String riluo = "";// 日落时间
    /**
     * Has no comment or placeholder and is handled only by getZhouchang and setZhouchang.
     */
    private String zhouchang = "";
    /**
     * sxIndex0 and sxIndex1 are two independent ints; neither setter looks at the other value or
     * at shengXiaoIndex.
     */
    private int sxIndex0;//将要匹配的生肖索引
    private int sxIndex1;//将要匹配的生肖索引
    //节日
    private String jieRiGj = ""; //国家节日
    private String jieRiCt = "";//传统节日

    public String getCaiShen() {
        return caiShen;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDayCyclica() {
        return dayCyclica;
    }

    public int getDayLunarNum() {
        return dayLunarNum;
    }

    public int getDayNum() {
        return dayNum;
    }

    public String getFuShen() {
        return fuShen;
    }

    public String getHourCyclica() {
        return hourCyclica;
    }

    /**
     * Returns the avoid field, the partner of getYi.
     */
    public String getJi() {
        return avoid;
    }

    public String getJiShen() {
        return jiShen;
    }

    public String getJieQi() {
        return jieQi;
    }

    public String getJieRiCt() {
        return jieRiCt;
    }

    public String getJieRiGj() {
        return jieRiGj;
    }

    public String getMonthCyclica() {
        return monthCyclica;
    }

    public String getMonthDayLunar() {
        return monthDayLunar;
    }

    public String getMonthEn() {
        return monthEn;
    }

    public int getMonthLunarNum() {
        return monthLunarNum;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public String getPengZuBaiJi() {
        return pengZuBaiJi;
    }

    public String getRichu() {
        return richu;
    }

    public String getRiluo() {
        return riluo;
    }

    public String getRizhong() {
        return rizhong;
    }

    public String getShengXiao() {
        return shengXiao;
    }

    public int getShengXiaoIndex() {
        return shengXiaoIndex;
    }

    public String getShiChengXiongJi() {
        return shiChengXiongJi;
    }

    public String getSuiSha() {
        return suiSha;
    }

    public int getSxIndex0() {
        return sxIndex0;
    }

    public int getSxIndex1() {
        return sxIndex1;
    }

    /**
     * Returns shengXiaoXiangChong; the accessor name is the short form.
     */
    public String getSxXiangChong() {
        return shengXiaoXiangChong;
    }

    public String getTaiShen() {
        return taiShen;
    }

    public String getTianhei() {
        return tianhei;
    }

    public String getTianliang() {
        return tianliang;
    }

    public String getWeekCn() {
        return weekCn;
    }

    public String getWeekEn() {
        return weekEn;
    }

    public String getXiShen() {
        return xiShen;
    }

    public String getXingXiu() {
        return xingXiu;
    }

    public String getXiongShen() {
        return xiongShen;
    }

    public String getYangShen() {
        return yangShen;
    }

    public String getYearCyclica() {
        return yearCyclica;
    }

    public int getYearLunarNum() {
        return yearLunarNum;
    }

    public String getYearMonthStr() {
        return yearMonthStr;
    }

    public int getYearNum() {
        return yearNum;
    }

    /**
     * Returns the suitable field, the partner of getJi.
     */
    public String getYi() {
        return suitable;
    }

    public String getYinShen() {
        return yinShen;
    }

    public String getZhengChong() {
        return zhengChong;
    }

    public String getZhengShong() {
        return zhengShong;
    }

    public String getZhouchang() {
        return zhouchang;
    }

    /**
     * Boolean getter in the is-form for the isWeekend field; its setter is setWeekend.
     */
    public boolean isWeekend() {
        return isWeekend;
    }

    public void setCaiShen(String caiShen) {
        this.caiShen = caiShen;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDayCyclica(String dayCyclica) {
        this.dayCyclica = dayCyclica;
    }

    public void setDayLunarNum(int dayLunarNum) {
        this.dayLunarNum = dayLunarNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setFuShen(String fuShen) {
        this.fuShen = fuShen;
    }

    public void setHourCyclica(String hourCyclica) {
        this.hourCyclica = hourCyclica;
    }

    /**
     * Writes avoid, so callers must use setJi rather than a setter named after the field.
     */
    public void setJi(String avoid) {
        this.avoid = avoid;
    }

    public void setJiShen(String jiShen) {
        this.jiShen = jiShen;
    }

    public void setJieQi(String jieQi) {
        this.jieQi = jieQi;
    }

    public void setJieRiCt(String jieRiCt) {
        this.jieRiCt = jieRiCt;
    }

    public void setJieRiGj(String jieRiGj) {
        this.jieRiGj = jieRiGj;
    }

    public void setMonthCyclica(String monthCyclica) {
        this.monthCyclica = monthCyclica;
    }

    public void setMonthDayLunar(String monthDayLunar) {
        this.monthDayLunar = monthDayLunar;
    }

    public void setMonthEn(String monthEn) {
        this.monthEn = monthEn;
    }

    public void setMonthLunarNum(int monthLunarNum) {
        this.monthLunarNum = monthLunarNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public void setPengZuBaiJi(String pengZuBaiJi) {
        this.pengZuBaiJi = pengZuBaiJi;
    }

    public void setRichu(String richu) {
        this.richu = richu;
    }

    public void setRiluo(String riluo) {
        this.riluo = riluo;
    }

    public void setRizhong(String rizhong) {
        this.rizhong = rizhong;
    }

    public void setShengXiao(String shengXiao) {
        this.shengXiao = shengXiao;
    }

    public void setShengXiaoIndex(int shengXiaoIndex) {
        this.shengXiaoIndex = shengXiaoIndex;
    }

    public void setShiChengXiongJi(String shiChengXiongJi) {
        this.shiChengXiongJi = shiChengXiongJi;
    }

    public void setSuiSha(String suiSha) {
        this.suiSha = suiSha;
    }

    public void setSxIndex0(int sxIndex0) {
        this.sxIndex0 = sxIndex0;
    }

    public void setSxIndex1(int sxIndex1) {
        this.sxIndex1 = sxIndex1;
    }

    /**
     * Writes shengXiaoXiangChong under the short accessor name.
     */
    public void setSxXiangChong(String sxXiangChong) {
        this.shengXiaoXiangChong = sxXiangChong;
    }

    public void setTaiShen(String taiShen) {
        this.taiShen = taiShen;
    }

    public void setTianhei(String tianhei) {
        this.tianhei = tianhei;
    }

    public void setTianliang(String tianliang) {
        this.tianliang = tianliang;
    }

    public void setWeekCn(String weekCn) {
        this.weekCn = weekCn;
    }

    public void setWeekEn(String weekEn) {
        this.weekEn = weekEn;
    }

    /**
     * Sets the weekend flag only; weekday strings are left as they are.
     */
    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }

    public void setXiShen(String xiShen) {
        this.xiShen = xiShen;
    }

    public void setXingXiu(String xingXiu) {
        this.xingXiu = xingXiu;
    }

    public void setXiongShen(String xiongShen) {
        this.xiongShen = xiongShen;
    }

    public void setYangShen(String yangShen) {
        this.yangShen = yangShen;
    }

    public void setYearCyclica(String yearCyclica) {
        this.yearCyclica = yearCyclica;
    }

    public void setYearLunarNum(int yearLunarNum) {
        this.yearLunarNum = yearLunarNum;
    }

    public void setYearMonthStr(String yearMonthStr) {
        this.yearMonthStr = yearMonthStr;
    }

    public void setYearNum(int yearNum) {
        this.yearNum = yearNum;
    }

    /**
     * Writes suitable under the setYi name.
     */
    public void setYi(String suitable) {
        this.suitable = suitable;
    }

    public void setYinShen(String yinShen) {
        this.yinShen = yinShen;
    }

    public void setZhengChong(String zhengChong) {
        this.zhengChong = zhengChong;
    }

    public void setZhengShong(String zhengShong) {
        this.zhengShong = zhengShong;
    }

    public void setZhouchang(String zhouchang) {
        this.zhouchang = zhouchang;
    }
}
