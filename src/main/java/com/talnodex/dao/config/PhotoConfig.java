/*
 * Describes one photo type by its name and category, and lists local paths of photos not yet
 * uploaded. It implements Parcelable so that it can be passed between Android components.
 * writeToParcel writes the type name, the category, a path count and then each path. The Parcel
 * constructor, reached through CREATOR, reads these back in that same order. A null path list is
 * written as count 0 and comes back as an empty list, never null.
 */
package com.talnodex.dao.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class PhotoConfig implements Parcelable
{

	/**
	 * 拍照类型名称
	 */
	private String		typeName	= "";
	/**
	 * 拍照类型类别
	 */
	private String		category	= "";
	/**
	 * 未上传的照片列表，即已在本地保存而未上传的照片的本地路径
	 */
	private List<String>	pathList	= new LinkedList<String>();

	public PhotoConfig() { }

	/**
	 * Must read in exactly the order writeToParcel writes. Changing one side without the other
	 * would shift every following value.
	 */
	PhotoConfig(Parcel in)
	{
		this.typeName = in.readString();
		this.category = in.readString();

		int size = in.readInt();
		this.pathList = new LinkedList<String>();
		for (int i = 0; i < size; i++)
		{
			String path = in.readString();
			this.pathList.add(path);
		}
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public List<String> getPathList()
	{
		return pathList;
	}

	public void setPathList(List<String> pathList)
	{
		this.pathList = pathList;
	}

	public void addPath(String path)
	{
		// Needed because setPathList can store null; addPath then starts a new list.
		if (pathList == null)
		{
			pathList = new LinkedList<String>();
		}

		pathList.add(path);
	}

	/**
	 * List.remove(Object) removes only the first matching path, and does nothing when the path is
	 * absent.
	 */
	public void removePath(String path)
	{
		if (pathList != null)
		{
			pathList.remove(path);
		}
	}

	public void removePath(int index)
	{
		if (pathList != null)
		{
			// An index equal to or beyond the size is ignored instead of throwing.
			if (pathList.size() > index)
			{
				pathList.remove(index);
			}
		}
	}

	public void clearPath()
	{
		if (pathList != null)
		{
			if (pathList.size() > 0)
			{
				pathList.clear();
			}
		}
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because the parcel carries only strings and an int, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.typeName);
		dest.writeString(this.category);

		if (this.pathList != null)
		{
			int size = this.pathList.size();
			dest.writeInt(size);
			for (String path : this.pathList)
			{
				dest.writeString(path);
			}
		}
		else
		{
			dest.writeInt(0);
		}
	}

	public static final Parcelable.Creator<PhotoConfig> CREATOR	= new Parcelable.Creator<PhotoConfig>()
																{
																	@Override
																	public PhotoConfig createFromParcel(Parcel in)
																	{
																		return new PhotoConfig(in);
																	}

																	@Override
																	public PhotoConfig[] newArray(int size)
																	{
																		return new PhotoConfig[size];
																	}
																};

}
