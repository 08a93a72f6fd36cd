package com.zq.calendar.activity;

/**
 * 工具页面的基类（鲁班尺、姓名测试）：屏幕尺寸和设置来自 BaseActivity 链
 */
public class BaseUpActivity extends BaseActivity {
}
