/*
 * Supplies grid cells for a list of news categories whose order can be changed by dragging, each
 * cell sized to one third of the screen width. The adapter shares a few flags with its caller:
 * exchange marks the drop slot, which getView then hides unless setShowDropItem(true) was called;
 * setRemove hides a slot until remove deletes it; and setVisible(false) hides the last slot. Every
 * reordering is also announced by a "receive_update" broadcast carrying the start and end
 * positions.
 */
package com.zq.calendar.calendar.widget.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.NewsCategory;
import com.zq.calendar.calendar.util.DebugUtils;
import com.zq.calendar.calendar.util.ResUtils;

import java.util.List;

public class AdapterDrag extends BaseAdapter {
   
    private static final String TAG = "AdapterDrag";
    /**
     * Holds the views of the cell inflated last; each getView call overwrites these three fields.
     */
    private TextView cell_title;
    private ImageView cell_icon;
    private LinearLayout cell_contain;
    private Context context;
 
    /**
     * The list is shared by reference, and exchange, addItem and remove change it in place, so the
     * caller's list changes too.
     */
    public List<NewsCategory> newsCategories;

  
    /** 是否可见 */
    boolean visible = true;
 
    
    /** 拖动放下的位置 */
    private int holdPosition;
    
    private int heightOfCell = 101;
    
    private boolean isChanged = false;
    
    private boolean isItemShow = false;
    
    
    /**
     * -1 means no cell is marked for removal; remove() needs a real index here.
     */
    public int remove_position = -1;
    private int widthOfCell = 101;

    /**
     * The context must be an Activity, because its window manager is read for the screen width;
     * any other Context fails the cast.
     */
    public AdapterDrag(Context context, List<NewsCategory> newsCategories) {
    	
        this.context = context;
        this.newsCategories = newsCategories;
        DisplayMetrics dm = new DisplayMetrics();  
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Three columns with 3 pixels left over; on a 1080-pixel-wide screen each cell is
        // (1080-3)/3 = 359 pixels square.
        widthOfCell = (dm.widthPixels - 3)/3;    //拖动Cell的宽
        heightOfCell = (dm.widthPixels - 3)/3;   //拖动Cell的高
        
    }
 
    @Override
    public int getCount() {
    	 
        if (newsCategories == null) {
            return 0;
        } else {
            return newsCategories.size();
        }
        
    }
 
    @Override
    public NewsCategory getItem(int position) {
    	
        if (newsCategories == null || newsCategories.size() == 0) {
            return null;
        } else {
            return newsCategories.get(position);
        }
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position, so convertView is never reused.
        View localView = LayoutInflater.from(context).inflate(R.layout.cell_category_subscribe, null);
        cell_title = (TextView) localView.findViewById(R.id.cell_category_tv_title);
        cell_icon = (ImageView) localView.findViewById(R.id.cell_category_iv_icon);
        cell_contain = (LinearLayout) localView.findViewById(R.id.cell_category_contain);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthOfCell, heightOfCell);
        cell_contain.setLayoutParams(params);
        cell_contain.setVisibility(View.VISIBLE);
        NewsCategory localChannel = this.getItem(position);
        cell_title.setText(localChannel.getTitle_cn());
        cell_icon.setImageDrawable(ResUtils.loadImageFromAsserts(context, localChannel.getIcon()));
        //第一项标题不可用
        if(position == 0){
        	cell_title.setEnabled(false);
        }
        //拖动后隐藏放下位置的格子
        if((isChanged) && (position == holdPosition) && (!isItemShow)){
        	
        	// Clearing isChanged here means only this first render of the drop slot after an
        	// exchange is hidden; later redraws show it again.
        	cell_contain.setVisibility(View.INVISIBLE);
        	isChanged = false;
        	
        }
        //不可见时隐藏最后一个格子
        if((!visible) && (position == -1 + newsCategories.size())){
        	cell_contain.setVisibility(View.INVISIBLE);
        }
        //隐藏待删除的格子
        if(remove_position == position) {
        	cell_contain.setVisibility(View.INVISIBLE);
        	
        }
        return localView;

    }
 
    /** 获取频道列表 */
    public List<NewsCategory> getChannnelLst() {
        return newsCategories;
    }
 
    /** 添加频道 */
    public void addItem(NewsCategory channel) {
        newsCategories.add(channel);
        notifyDataSetChanged();  
        
    }
    
    /** 拖动变更频道排序 */
    public void exchange(int dragPostion, int dropPostion) {
        holdPosition = dropPostion;
        NewsCategory dragItem = getItem(dragPostion);
        // Moving down inserts after the target and then drops the original: in [A,B,C,D,E],
        // exchange(1,3) adds B at 4, giving [A,B,C,D,B,E], then removes index 1, leaving
        // [A,C,D,B,E]. Moving up inserts first, which shifts the original one place right, hence
        // remove(dragPostion + 1): exchange(3,1) gives [A,D,B,C,E].
        if (dragPostion < dropPostion) {
            newsCategories.add(dropPostion + 1, dragItem);
            newsCategories.remove(dragPostion);

        } else {
            newsCategories.add(dropPostion, dragItem);
            newsCategories.remove(dragPostion + 1);
        }
        // Set before notifying so that the redraw hides the cell now at the drop position.
        isChanged = true;
        notifyDataSetChanged();
       //广播排序变更
        DebugUtils.error(TAG,"---------- startPostion="+dragPostion+";endPosition="+dropPostion);
        // Receivers get the index the item was dragged from and the index it was dropped on.
        Intent channelIntent = new Intent("receive_update");
        channelIntent.putExtra("update", true);
        channelIntent.putExtra("startPosition", dragPostion);
        channelIntent.putExtra("endPosition", dropPostion);
        context.sendBroadcast(channelIntent);
        
    }
 
    /** 设置删除的position */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }
    
    /** 设置拖动后是否显示 */
    public void setShowDropItem(boolean show){
    	// Does not redraw; the flag is only read on the next getView.
    	isItemShow = show;    	
    }
    
    /** 刪除設置的頻道 */
    public void remove() {
        // setRemove must have set a valid index first, since -1 or an out-of-range value makes the
        // list removal throw.
        newsCategories.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }
 
    /** 设置频道列表 */
    public void setListDate(List<NewsCategory> list) {
        // Only the reference is swapped; the grid shows the new list after the next
        // notifyDataSetChanged.
        newsCategories = list;
    }
 
    /** 获取是否可见 */
    public boolean isVisible() {
        return visible;
    }
 
    /** 设置是否可见 */
    public void setVisible(boolean visible) {
        // Takes effect on the next redraw only.
        this.visible = visible;
    }
 
   
}
