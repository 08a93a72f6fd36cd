/*
 * Wraps an already inflated view that holds a category title, a grid of items and an
 * expand/collapse button, and drives it through JiRiChaXunCatesAdapter. Every data or toggle
 * change goes through the adapter's reload with the current list, the mark flag and the expanded
 * state. Tapping a grid cell opens JiRiDetailActivity with the mark flag and the tapped model as
 * extras.
 */
package com.zq.calendar.calendar.display.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.display.activity.JiRiDetailActivity;
import com.zq.calendar.calendar.display.adapter.JiRiChaXunCatesAdapter;
import com.zq.calendar.calendar.module.model.JiRiModel;
import com.zq.calendar.calendar.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class JiRiChaXunCateView implements View.OnClickListener {
    public Context mContext;
    private View mView;
    private UnScrollGridView mGridView;
    private JiRiChaXunCatesAdapter mAdapter;
    private int mColumn;
    private int mCellWidth;
    public boolean mMarkYi = true;
    private boolean mExpend = false;
    public List<JiRiModel> mDataList = new ArrayList<JiRiModel>();

    public JiRiChaXunCateView(Context context, View view, int column, int cellWidth, String title) {
        this.mContext = context;
        this.mView = view;
        this.mColumn = column;
        this.mCellWidth = cellWidth;

        this.mView.findViewById(R.id.btn_cates_expend).setOnClickListener(this);

        ((TextView) this.mView.findViewById(R.id.tv_catename)).setText(title);
        this.mGridView = (UnScrollGridView) this.mView.findViewById(R.id.gridview_cates);
        this.mGridView.setNumColumns(this.mColumn);
        // Cells are as tall as a third of their width, e.g. 90 px wide gives 30 px tall.
        this.mAdapter = new JiRiChaXunCatesAdapter(this.mContext, this.mCellWidth, this.mCellWidth * 1 / 3);
        this.mGridView.setAdapter(this.mAdapter);

        // Binds the empty initial list so the grid has a defined state before any data arrives.
        this.mAdapter.reload(this.mDataList, this.mMarkYi, this.mExpend);

        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, JiRiDetailActivity.class);
                it.putExtra("markyi", mMarkYi);
                // The model is looked up by position in the current list, so the grid must show
                // mDataList in order.
                it.putExtra("model", mDataList.get(position));
                mContext.startActivity(it);
            }
        });
    }

    public void eventTouch(View v) {
        switch (v.getId()) {
            case R.id.btn_cates_expend:
                // Flips the expanded state, sets the button label to match, and redraws the grid
                // with it.
                mExpend = !mExpend;
                Button btn = (Button) this.mView.findViewById(R.id.btn_cates_expend);
                btn.setText(mExpend ? "收起" : "更多");
                mAdapter.reload(this.mDataList, this.mMarkYi, this.mExpend);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        this.eventTouch(v);
    }

    public void reloadListWithArray(List<JiRiModel> array, boolean markyi) {
        this.mMarkYi = markyi;
        // A null array keeps the previous list, but the new mark flag is still applied and the
        // grid reloaded.
        if (array != null) {
            this.mDataList = array;
            // The toggle shows only above nine items, e.g. nine hides it and ten shows it;
            // INVISIBLE keeps its space in the layout. The expanded state is kept across reloads.
            this.mView.findViewById(R.id.btn_cates_expend).setVisibility(mDataList.size() > 9 ? View.VISIBLE : View.INVISIBLE);
        }
        this.mAdapter.reload(this.mDataList, this.mMarkYi, this.mExpend);
    }
}
