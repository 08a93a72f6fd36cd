/*
 * Holds one news category's titles, api, icon, color, order and selection flags, and passes it
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * handle the same ten fields in the same order, with CREATOR linking them. getNewsCategoryArray
 * builds the default list from a bundled CSV resource and numbers the entries in the order they
 * are kept.
 */
package com.zq.calendar.calendar.module.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zq.calendar.R;
import com.zq.calendar.calendar.util.ResUtils;

import java.io.IOException;
import java.util.ArrayList;

public class NewsCategory implements Parcelable
{
	private String		categoryId;
	private String		title_cn	= "";
	private String		title_en	= "";
	private String		api			= "";
	private String		icon		= "";
	private String color = "";
	private Integer		orderid;
	private Integer		selected;
	/**
	 * New categories start enabled (1) and with add set to 0.
	 */
	private Integer		enable = 1;
	private Integer		add			= 0;

	public NewsCategory()
	{
	}

	public String getId()
	{
		return categoryId;
	}

	public void setId(String id)
	{
		this.categoryId = id;
	}

	public String getTitle_cn()
	{
		return title_cn;
	}

	public void setTitle_cn(String title_cn)
	{
		this.title_cn = title_cn;
	}

	public String getTitle_en()
	{
		return title_en;
	}

	public void setTitle_en(String title_en)
	{
		this.title_en = title_en;
	}

	public String getApi()
	{
		return api;
	}

	public void setApi(String api)
	{
		this.api = api;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public Integer getSelected()
	{
		return selected;
	}

	public void setSelected(Integer selected)
	{
		this.selected = selected;
	}

	public Integer getOrderid()
	{
		return orderid;
	}

	public void setOrderid(Integer orderid)
	{
		this.orderid = orderid;
	}

	public Integer getEnable()
	{
		return enable;
	}

	public void setEnable(Integer enable)
	{
		this.enable = enable;
	}

	public Integer getAdd() {
		return add;
	}

	public void setAdd(Integer add) {
		this.add = add;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Fields are written in the same order the Parcel constructor reads them; adding or
		// reordering a field requires changing both places.
		dest.writeString(categoryId);
		dest.writeString(title_cn);
		dest.writeString(title_en);
		dest.writeString(api);
		dest.writeString(icon);
		dest.writeString(color);
		// orderid and selected start as null and are unboxed by writeInt, so both must be set
		// before a category is parcelled; getNewsCategoryArray sets them.
		dest.writeInt(orderid);
		dest.writeInt(selected);
		dest.writeInt(enable);
		dest.writeInt(add);
	}

	private NewsCategory(Parcel source)
	{
		this.categoryId= source.readString();
		this.title_cn= source.readString();
		this.title_en= source.readString();
		this.api= source.readString();
		this.icon= source.readString();
		this.color = source.readString();
		this.orderid= source.readInt();
		this.selected= source.readInt();
		this.enable= source.readInt();
		this.add= source.readInt();
	}

	public static final Parcelable.Creator<NewsCategory>	CREATOR	= new Creator<NewsCategory>()
																	{
																		@Override
																		public NewsCategory createFromParcel(Parcel source)
																		{
																			return new NewsCategory(source);
																		}

																		@Override
																		public NewsCategory[] newArray(int size)
																		{
																			return new NewsCategory[size];
																		}
																	};

	/**
	 * Reads res/raw/news_category.csv (a header line, then id,title_cn,title_en,api,icon,color per
	 * line). orderid is the line's position and selected is isSelected.
	 */
	public static ArrayList<NewsCategory> getNewsCategoryArray(Context context, int isSelected)
	{
		ArrayList<NewsCategory> categories = new ArrayList<NewsCategory>();
		try
		{
			String[] lines = ResUtils.getRawString(context, R.raw.news_category).split("\n");
			for (int i = 1; i < lines.length; i++)
			{
				// trim drops a trailing carriage return from files with CRLF line ends; because
				// the split is on a plain comma, a field cannot itself contain a comma.
				String[] fields = lines[i].trim().split(",");
				// Short lines are skipped without an error; for example, a blank last line splits
				// into a single empty field.
				if (fields.length < 6)
				{
					continue;
				}
				NewsCategory category = new NewsCategory();
				category.setId(fields[0]);
				category.setTitle_cn(fields[1]);
				category.setTitle_en(fields[2]);
				category.setApi(fields[3]);
				category.setIcon(fields[4]);
				category.setColor(fields[5]);
				// Numbering from the list size leaves no gaps: if the second data line is skipped,
				// the first and third data lines get orderid 0 and 1.
				category.setOrderid(categories.size());
				category.setSelected(isSelected);
				categories.add(category);
			}
		}
		catch (IOException e)
		{
			// The whole resource is read before parsing starts, so after a read failure the caller
			// receives an empty list.
			e.printStackTrace();
		}
		return categories;
	}

	public static ArrayList<NewsCategory> getCategoryArray(Context context, int order, int isSelected)
	{
		return null;
	}
}
