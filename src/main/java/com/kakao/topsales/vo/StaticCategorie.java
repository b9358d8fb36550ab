/*
 * Android Parcelable record of one category count: a category with its order and name, a type with
 * its name and order, and a total count. writeToParcel flattens the seven fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * sequences must stay in step.
 */
package com.kakao.topsales.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class StaticCategorie implements Parcelable {
    private String Category;

    public int getCategoryOrder() {
        return CategoryOrder;
    }

    public void setCategoryOrder(int categoryOrder) {
        CategoryOrder = categoryOrder;
    }

    private int CategoryOrder;
    private String CategoryName;
    private int TotalCount;
    private String TypeName;
    private String Type;
    private int TypeOrder;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getTypeOrder() {
        return TypeOrder;
    }

    public void setTypeOrder(int typeOrder) {
        TypeOrder = typeOrder;
    }

    /**
     * Creator the Android runtime uses to rebuild single instances and arrays from a Parcel;
     * Parcelable classes must expose it as a public static field named CREATOR.
     */
    public static final Creator<StaticCategorie> CREATOR = new Creator<StaticCategorie>() {
        @Override
        public StaticCategorie createFromParcel(Parcel in) {
            return new StaticCategorie(in);
        }

        @Override
        public StaticCategorie[] newArray(int size) {
            return new StaticCategorie[size];
        }
    };

    /**
     * A new field must be written here and read at the same position in the Parcel constructor;
     * otherwise every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.Category);
        dest.writeInt(this.CategoryOrder);
        dest.writeString(this.CategoryName);
        dest.writeInt(this.TotalCount);
        dest.writeString(this.TypeName);
        dest.writeString(this.Type);
        dest.writeInt(this.TypeOrder);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    protected StaticCategorie(Parcel in) {
        this.Category = in.readString();
        this.CategoryOrder = in.readInt();
        this.CategoryName = in.readString();
        this.TotalCount = in.readInt();
        this.TypeName = in.readString();
        this.Type = in.readString();
        this.TypeOrder = in.readInt();
    }

    /**
     * No-arg constructor for building instances directly and filling them through setters.
     */
    public StaticCategorie() {
    }


}
