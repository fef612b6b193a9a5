/*
 * Carries one media request: which app or component to start and with what intent data, a playlist
 * with a start index, and detail-page target fields. Setters fill it on the sending side. getBytes
 * serializes the whole object with Java serialization. The byte-array constructor rebuilds it by
 * reading a copy through a stream that checks each class name with isAcceptedClass, then copying
 * every field across. The app setters and setPlayList also update type, so the last of them called
 * decides it.
 */
package com.elraro.media.api;

import com.google.a.a.a.a.a.a_2;
import com.elraro.media.base.SkyMediaItem;
import com.elraro.media.base.SkyMediaItem.SkyMediaType;
import com.elraro.media.handler.SkyMediaOperatePathDefs.SkyMediaOperatePathEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Map;

public class SkyMediaApiParam implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /*=====================公用属性=====================*/
    //类型
    private SkyMediaType type = SkyMediaType.NULL;
    
    //操作路径
    private SkyMediaOperatePathEnum operatePath = SkyMediaOperatePathEnum.OTHER;
    
    /*=====================startapp属性=====================*/
    //package
    private String pkgName;                     //应用包名
    
    //intent
    private String intentAction;            //存在时，构建intent使用，优于skyAction字段
    
    //skyAction，客户端构建intent时使用
    private String skyAction;           
    
    //class name
    private String clsName;                     //应用类名
    
    //flags
    private int intentFlag = 0;                     //数据标志位
    
    //参数
    private Map<String,String> intentExtra;  //数据内容
    
    //启动方
    private String callerPkgName;                   //启动发包名
    
    //是否保留launch
    private boolean keepLauncher = false;               //是否保留后台

    //数据
    private String data;
    
    /*==================播放列表属性=====================*/
    //播放列表
    private SkyMediaItem[] playlist;
    
    //播放列表位置
    private int playat = 0;
    
    //是否已由调用方启动
    private boolean isAlreadyStartedByCaller = false;
    
    /**=====================详情页=====================*/
    private String detailTargetPkg;
    private String detailTargetcls;
    private String versionCode;
    private Map<String,String> detailExtra;
    
    
    public String getDetailTargetPkg(){
        return detailTargetPkg;
    }
    
    public String getDetailTargetcls(){
        return detailTargetcls;
    }
    
    public String getVersionCode(){
        return versionCode;
    }
    
    
    public String getPkgName() {
        return pkgName;
    }

    public String getClsName() {
        return clsName;
    }

    public Map<String, String> getIntentExtra() {
        return intentExtra;
    }

    public int getIntentFlag() {
        return intentFlag;
    }

    public String getSkyAction() {
        return skyAction;
    }
    
    public String getIntentAction(){
        return intentAction;
    }
    
    public String getCallerPkgName() {
        return callerPkgName;
    }

    public boolean isKeepLauncher() {
        return keepLauncher;
    }
    
    public SkyMediaItem[] getPlaylist() {
        return playlist;
    }

    public int getPlayat() {
        return playat;
    }
    
    public SkyMediaType getType() {
        return type;
    }

    public SkyMediaOperatePathEnum getOperatePath() {
        return operatePath;
    }
    
    public boolean isAlreadyStartedByCaller(){
        return isAlreadyStartedByCaller;
    }
    
    public String getData(){
        return data;
    }
    
    
    public SkyMediaApiParam(){}
    
    /**
     * Any failure, such as malformed bytes, a rejected class or a stream object that is not a
     * SkyMediaApiParam, is caught and passed to a_2.a, leaving this object with its field defaults
     * instead of throwing.
     */
    public SkyMediaApiParam(byte[] bytes){
        try{
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais){
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isAcceptedClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "unexpected class in stream");
                    return super.resolveClass(desc);
                }
            };
            // Fields are copied only after readObject returns, so a failed read never leaves a
            // partly filled object; the maps and playlist array are shared with the deserialized
            // copy, which is then dropped.
            SkyMediaApiParam p = (SkyMediaApiParam)ois.readObject();
            this.callerPkgName = p.callerPkgName;
            this.clsName = p.clsName;
            this.intentAction = p.intentAction;
            this.intentExtra = p.intentExtra;
            this.intentFlag = p.intentFlag;
            this.isAlreadyStartedByCaller = p.isAlreadyStartedByCaller;
            this.keepLauncher = p.keepLauncher;
            this.operatePath = p.operatePath;
            this.pkgName = p.pkgName;
            this.playat = p.playat;
            this.playlist = p.playlist;
            this.skyAction = p.skyAction;
            this.type = p.type;
            this.data = p.data;
            this.detailTargetPkg = p.detailTargetPkg;
            this.detailTargetcls = p.detailTargetcls;
            this.versionCode = p.versionCode;
            this.detailExtra = p.detailExtra;
        }catch(Exception e){
            a_2.a(e);
        }
           
    }
    
    /**
     * Strips any array prefix before the package check. For example, "[Ljava.lang.String;" loses
     * "[" and then the "L…;" wrapper to become java.lang.String, which passes. "[I" reduces to the
     * one-letter primitive code "I" and passes at once.
     */
    private static boolean isAcceptedClass(String name){
        String n = name;
        if (n.startsWith("[")){
            while (n.startsWith("["))
                n = n.substring(1);
            if (n.length() == 1)
                return true;
            if (n.startsWith("L") && n.endsWith(";"))
                n = n.substring(1, n.length() - 1);
        }
        if (n.startsWith("com.elraro.media."))
            return true;
        int dot = n.lastIndexOf('.');
        String pkg = dot < 0 ? "" : n.substring(0, dot);
        // Only the exact packages java.lang and java.util pass, so java.util.concurrent classes
        // fail, and a name with no dot gives an empty package and fails.
        return pkg.equals("java.lang") || pkg.equals("java.util");
    }
    
    public void setStartAppPackageName(String pkgName,String clsName){
        this.pkgName = pkgName;
        this.clsName = clsName;
        type = SkyMediaType.APP;
    }
    
    public void setStartAppPkgName(String pkgName){
        this.pkgName = pkgName;
        type = SkyMediaType.APP;
    }
    
    public void setData(String data){
        this.data = data;
    }
    
    public void setStartAppActionName(String action){
        this.intentAction = action;
        type = SkyMediaType.APP;
    }
    
    public void setSkyAction(String skyAction) {
        this.skyAction = skyAction;
        type = SkyMediaType.APP;
    }

    /**
     * Leaves type as it was; only the other app setters switch it to APP.
     */
    public void setStartAppExtra(Map<String,String> extra,int flag){
        this.intentExtra = extra;
        this.intentFlag = flag;
    }
    
    public void setStartAppCaller(String callerPkgName,boolean keepLauncher){
        this.callerPkgName = callerPkgName;
        this.keepLauncher = keepLauncher;
    }
    
    
    /**
     * playat is not checked against the array length. A null or empty playlist leaves type
     * unchanged; otherwise the first item's type becomes the request type.
     */
    public void setPlayList(SkyMediaItem[] playlist,int playat){
        this.playlist = playlist;
        this.playat = playat;
        if(playlist != null && playlist.length > 0)
            this.type = playlist[0].type;
    }
    
    public void setOperatePath(SkyMediaOperatePathEnum operatePath){
        this.operatePath = operatePath;
    }
    
    public void setAlreadyStartedByCaller(){
        isAlreadyStartedByCaller = true;
    }
    
    public void setDetailTarget(String detailTargetPkg,String detailTargetcls,String versionCode){
        this.detailTargetPkg = detailTargetPkg;
        this.detailTargetcls = detailTargetcls;
        this.versionCode = versionCode;
    }
    
    /**
     * Serializes the full object graph, so every playlist item and map must be serializable. On
     * failure the exception goes to a_2.a and null is returned.
     */
    public byte[] getBytes(){
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            return baos.toByteArray();
        }catch(Exception e)
        {
            a_2.a(e);
        }
        return null;
    }

    public Map<String, String> getDetailExtra() {
        return detailExtra;
    }

    public void setDetailExtra(Map<String, String> detailExtra) {
        this.detailExtra = detailExtra;
    }

}
