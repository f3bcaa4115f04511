/*
 * Holds one ad's data, from identifiers, template settings and media links to app and download
 * details, a list of MoModel materials and show, click and download flags with a progress value,
 * and moves it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR hands that constructor to the
 * framework, so these two methods form one wire format that must change together. The rest are
 * plain accessors, many under short names that differ from the field they read or write.
 */
package com.calroza.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ADModel implements Parcelable {
    private String id;//广告id
    private String iconName;//图标
    private int interactionType;//交互类型
    private int actionType;//点击交互类型

    private int templateType;//模板类型
    private int adStyle;//视觉呈现形式
    private int templateNumber;//模板图片个数
    private int titleIndex;//文案Title索引
    private int priority;//优先级
    private String skipKey;//跳过按钮显示名称
    private String descriptionContent;//描述文本
    private String playInterval; //插屏触发时间
    private String icon;//主icon链接
    private String picture;//图片链接
    private String movie;//视频链接
    private long movieTime;//视频时长
    private String phone;//拨打电话
    private String email;//发送邮件
    private String message;   //发送短信
    private String appName; //app名称
    private String packageName; //app包名
    private String clickUrl;//点击链接
    private String downloadUrl;//下载链接
    private String deeplinkUrl;//deeplink链接
    private int width;//显示宽度
    private int stepIndex;//图片位置
    private int status;//广告状态
    /**
     * May stay null; writeTypedList records null as an empty marker and createTypedArrayList gives
     * null back, so a null list survives a round trip.
     */
    private List<MoModel> materials;
    /**
     * Starts at 0 on the no-argument constructor; the Parcel constructor overwrites it with the
     * written value.
     */
    private int type = 0;

    private String adtext;
    /**
     * A separate int from type; both are parcelled and kept apart.
     */
    private int adtype;
    private String adlogo;

    private String union; //联盟名称
    private int s;
    private int download_type;  //下载时机
    private String gdtclickid;  //优量汇点击参数
    /**
     * These four flags travel as single bytes, 1 for true and 0 for false.
     */
    private boolean show;
    private boolean click;
    private boolean down;
    private boolean isActionOnlyWifi;
    /**
     * Defaults to 0 until set; parcelled as an int just before isActionOnlyWifi.
     */
    private int progress=0;

    /**
     * Leaves every field at its Java default except type and progress, which are set explicitly to
     * 0 above.
     */
    public ADModel() {
    }

    /**
     * Each read must match writeToParcel in type and position; reading one field out of step
     * shifts every later field and corrupts the rest of the object.
     */
    protected ADModel(Parcel in) {
        id = in.readString();
        iconName = in.readString();
        interactionType = in.readInt();
        actionType = in.readInt();
        templateType = in.readInt();
        adStyle = in.readInt();
        templateNumber = in.readInt();
        titleIndex = in.readInt();
        priority = in.readInt();
        skipKey = in.readString();
        descriptionContent = in.readString();
        playInterval = in.readString();
        icon = in.readString();
        picture = in.readString();
        movie = in.readString();
        movieTime = in.readLong();
        phone = in.readString();
        email = in.readString();
        message = in.readString();
        appName = in.readString();
        packageName = in.readString();
        clickUrl = in.readString();
        downloadUrl = in.readString();
        deeplinkUrl = in.readString();
        width = in.readInt();
        stepIndex = in.readInt();
        status = in.readInt();
        // Rebuilds each element through MoModel.CREATOR, so MoModel must itself be Parcelable with
        // a matching write and read order.
        materials = in.createTypedArrayList(MoModel.CREATOR);
        type = in.readInt();
        // The order adtype, adlogo, adtext differs from the field declarations but matches the
        // write side, which is what counts.
        adtype = in.readInt();
        adlogo = in.readString();
        adtext = in.readString();
        union = in.readString();
        s = in.readInt();
        download_type = in.readInt();
        gdtclickid = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        show = in.readByte() != 0;
        click = in.readByte() != 0;
        down = in.readByte() != 0;
        progress = in.readInt();
        // Read last because it was written last; a new field must go at the same end position in
        // both methods.
        isActionOnlyWifi=in.readByte() != 0;
    }

    /**
     * The framework finds this object by its public static final name CREATOR and calls it to
     * rebuild ADModel instances and arrays.
     */
    public static final Parcelable.Creator<ADModel> CREATOR = new Parcelable.Creator<ADModel>() {
        /**
         * 从Parcel中还原对象
         *
         *  @param source:指定一个容器，从这个容器中提取数据，还原对象
         */
        @Override
        public ADModel createFromParcel(Parcel source) {
            return new ADModel(source);
        }

        @Override
        public ADModel[] newArray(int size) {
            // Returns an array of nulls of the requested length; the framework fills it element by
            // element.
            return new ADModel[size];
        }
    };

    /**
     * 返回内容描述，一般情况下返回0即可
     */
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * 将对象转化为Parcelable格式的数据，并保存到dest中
     * @param dest 用于保存Parcelable格式数据的地方
     * @param flags 存储标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in the fixed order the Parcel constructor reads back; any change here
        // needs the same change there.
        dest.writeString(id);
        dest.writeString(iconName);
        dest.writeInt(interactionType);
        dest.writeInt(actionType);
        dest.writeInt(templateType);
        dest.writeInt(adStyle);
        dest.writeInt(templateNumber);
        dest.writeInt(titleIndex);
        dest.writeInt(priority);
        dest.writeString(skipKey);
        dest.writeString(descriptionContent);
        dest.writeString(playInterval);
        dest.writeString(icon);
        dest.writeString(picture);
        dest.writeString(movie);
        dest.writeLong(movieTime);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(message);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(clickUrl);
        dest.writeString(downloadUrl);
        dest.writeString(deeplinkUrl);
        dest.writeInt(width);
        dest.writeInt(stepIndex);
        dest.writeInt(status);
        // Writes each MoModel through its own writeToParcel, preceded by the list size or a null
        // marker.
        dest.writeTypedList(materials);
        dest.writeInt(type);
        dest.writeInt(adtype);
        dest.writeString(adlogo);
        dest.writeString(adtext);
        dest.writeString(union);
        dest.writeInt(s);
        dest.writeInt(download_type);
        dest.writeString(gdtclickid);
        // Booleans go out as one byte each, since the read side decodes them with readByte.
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeByte((byte) (click ? 1 : 0));
        dest.writeByte((byte) (down ? 1 : 0));
        dest.writeInt(progress);
        // Appended after progress; keep it last or move its read in step.
        dest.writeByte((byte) (isActionOnlyWifi ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns iconName; the accessor name differs from the field, as with most getters and setters
     * below.
     */
    public String getIc() {
        return iconName;
    }

    public void setIc(String iconName) {
        this.iconName = iconName;
    }

    public int getIt() {
        return interactionType;
    }

    public void setIt(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getAt() {
        return actionType;
    }

    public void setAt(int actionType) {
        this.actionType = actionType;
    }

    public int getT() {
        return templateType;
    }

    public void setT(int templateType) {
        this.templateType = templateType;
    }

    public int getA() {
        return adStyle;
    }

    public void setA(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getTn() {
        return templateNumber;
    }

    public void setTn(int templateNumber) {
        this.templateNumber = templateNumber;
    }

    public int getTi() {
        return titleIndex;
    }

    public void setTi(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public int getPr() {
        return priority;
    }

    public void setPr(int priority) {
        this.priority = priority;
    }

    public String getSk() {
        return skipKey;
    }

    public void setSk(String skipKey) {
        this.skipKey = skipKey;
    }

    public String getDc() {
        return descriptionContent;
    }

    public void setDc(String descriptionContent) {
        this.descriptionContent = descriptionContent;
    }

    public String getPi() {
        return playInterval;
    }

    public void setPi(String playInterval) {
        this.playInterval = playInterval;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPic() {
        return picture;
    }

    public void setPic(String picture) {
        this.picture = picture;
    }

    public String getMv() {
        return movie;
    }

    public void setMv(String movie) {
        this.movie = movie;
    }

    public long getMt() {
        return movieTime;
    }

    public void setMt(long movieTime) {
        this.movieTime = movieTime;
    }

    public String getPh() {
        return phone;
    }

    public void setPh(String phone) {
        this.phone = phone;
    }

    public String getEm() {
        return email;
    }

    public void setEm(String email) {
        this.email = email;
    }

    public String getMe() {
        return message;
    }

    public void setMe(String message) {
        this.message = message;
    }

    public String getAn() {
        return appName;
    }

    public void setAn(String appName) {
        this.appName = appName;
    }

    public String getPn() {
        return packageName;
    }

    public void setPn(String packageName) {
        this.packageName = packageName;
    }

    public String getCu() {
        return clickUrl;
    }

    public void setCu(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Reads and writes downloadUrl despite the underscore name.
     */
    public String getDownload_url() {
        return downloadUrl;
    }

    public void setDownload_url(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDplurl() {
        return deeplinkUrl;
    }

    public void setDplurl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public int getWb() {
        return width;
    }

    public void setWb(int width) {
        this.width = width;
    }

    public int getSte() {
        return stepIndex;
    }

    public void setSte(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public int getSt() {
        return status;
    }

    public void setSt(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model and in
     * any later parcel.
     */
    public List<MoModel> getMo() {
        return materials;
    }

    /**
     * Stores the given reference as is; passing null is allowed and parcels as null.
     */
    public void setMo(List<MoModel> materials) {
        this.materials = materials;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getAlogo() {
        return adlogo;
    }

    public void setAlogo(String adlogo) {
        this.adlogo = adlogo;
    }

    public String getAtext() {
        return adtext;
    }

    public void setAtext(String adtext) {
        this.adtext = adtext;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getDownload_type() {
        return download_type;
    }

    public void setDownload_type(int download_type) {
        this.download_type = download_type;
    }

    public String getGdtclickid() {
        return gdtclickid;
    }

    public void setGdtclickid(String gdtclickid) {
        this.gdtclickid = gdtclickid;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isActionOnlyWifi() {
        return isActionOnlyWifi;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it, so both map to isActionOnlyWifi.
     */
    public void setActionOnlyWifi(boolean actionOnlyWifi) {
        isActionOnlyWifi = actionOnlyWifi;
    }
}
