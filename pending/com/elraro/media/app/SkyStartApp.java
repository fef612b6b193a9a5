/*
 * Turns a SkyMediaApiParam into an Android intent and either starts an activity or sends a
 * broadcast; it also answers installed-package queries through the package manager. startApp tries
 * a non-empty intent action first, then the skyAction JSON, then package plus class, then the
 * package's launch intent. The plain-intent paths share one tail that adds data, extras and flags
 * before starting. getSkyAppService keeps the first instance, while each constructor call
 * overwrites the static _context that startApp launches with, so it can differ from the instance's
 * attachedContext.
 */
package com.elraro.media.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.a.a.a.a.a.a_2;
import com.skyworth.framework.skysdk.logger.Logger;
import com.skyworth.framework.skysdk.util.SkyJSONUtil;
import com.elraro.media.api.ClientAction;
import com.elraro.media.api.SkyMediaApiParam;

import java.util.HashMap;
import java.util.Map;

public class SkyStartApp {

    private Context attachedContext;
    static SkyStartApp _appService;
    static Context _context;
    
    public SkyStartApp(Context ctx){
        attachedContext = ctx;
        _context = ctx;
    }

    public static SkyStartApp getSkyAppService(Context context)
    {
        // Later calls reuse the cached instance and ignore their context argument.
        if (_appService == null)
        {
            _appService = new SkyStartApp(context);
        }
        return _appService;
    }

    /**
     * 根据启动参数构建intent，启动应用或发送广播
     * @param param 启动参数
     * @return 已启动时返回true
     */
    public boolean startApp(SkyMediaApiParam param)
    {
        Intent intent = null;
        // An empty intent action counts as absent and falls through to skyAction. When skyAction
        // is non-null, the package-name branches are skipped even if its JSON parses to null,
        // which leaves intent null and returns false.
        if (param.getIntentAction() != null && !param.getIntentAction().equals("")){
             intent = new Intent(Intent.ACTION_MAIN);
             intent.setAction(param.getIntentAction());
        }else if (param.getSkyAction() != null){
            ClientAction clientAction = SkyJSONUtil.getInstance().parseObject(param.getSkyAction(), 
                    ClientAction.class);
            if (clientAction != null){
                ClientAction.actType aType = null;
                try{
                    // An actionType that names no actType constant makes startApp return false
                    // without trying any other field.
                    aType = ClientAction.actType.valueOf(clientAction.actionType);
                }catch(Exception e){ return false; }
                switch(aType){
                // Starts the target's launch intent and returns at once, so data, extras and the
                // caller's flags are not applied on this path.
                case apk:
                    if (clientAction.actionTarget != null && !clientAction.actionTarget.equals("")){
                        intent = _context.getPackageManager().getLaunchIntentForPackage(clientAction.actionTarget);
                    }
                    if (intent == null)
                        return false;
                    _context.startActivity(intent);
                    return true;
                case playerActivity:
                    // This one fixed target is redirected to a fixed JumpActivity with a converted
                    // bundle. It returns true even when actionParams is empty and nothing was
                    // started.
                    if (clientAction.actionTarget!= null && clientAction.actionTarget.equals("com.voole.webepg")){
                        if (clientAction.actionParams != null && !clientAction.actionParams.equals("")){
                            Bundle b = getVooleActionBundle(clientAction.actionParams);
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.setClassName("com.elraro.movieplatform", "com.elraro.movieplatform.JumpActivity");
                            i.putExtras(b);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            _context.startActivity(i);
                        }
                        return true;
                    }
                    // A non-empty actionTargetParams is taken as the activity class inside the
                    // actionTarget package; with only a package, that package's launch intent is
                    // used.
                    if (clientAction.actionTargetParams != null && !clientAction.actionTargetParams.equals("") &&
                            clientAction.actionTarget != null && !clientAction.actionTarget.equals("")){
                        intent = new Intent(Intent.ACTION_MAIN);
                        intent.setClassName(clientAction.actionTarget, clientAction.actionTargetParams);
                    }else if (clientAction.actionTarget != null && !clientAction.actionTarget.equals("")){
                        intent = _context.getPackageManager().getLaunchIntentForPackage(clientAction.actionTarget);
                    }
                    if (intent != null){
                        // The intent is started here only when actionParams is non-empty, with the
                        // JSON entries plus the caller's package under "pkgName". Otherwise break
                        // hands the intent, possibly null, to the shared tail.
                        if (clientAction.actionParams != null && !clientAction.actionParams.equals("")){
                            Bundle b = getSkyActionBundle(clientAction.actionParams);
                            b.putString("pkgName", param.getCallerPkgName());

                            intent.putExtras(b);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            _context.startActivity(intent);
                            return true;
                        }
                    }
                    // 无参数时按通用方式启动
                    break;
                case playerBroadcast:
                    // actionTarget becomes the broadcast action; setFlags replaces any earlier
                    // flags before the adds.
                    intent = new Intent(clientAction.actionTarget);
                    intent.setFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    Bundle b = getSkyActionBundle(clientAction.actionParams);
                    b.putString("pkgName", param.getCallerPkgName());

                    intent.putExtras(b);
                    _context.sendBroadcast(intent);
                    return true;
                default:
                    break;
                }
            }

        }else if (param.getPkgName() != null && param.getClsName() != null && !param.getClsName().equals("")){
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(param.getPkgName(), param.getClsName());
        } else if (param.getPkgName() != null )
        {
            intent = attachedContext.getPackageManager().getLaunchIntentForPackage(param.getPkgName());
        }
        if (intent != null){
            if (param.getData() != null && !param.getData().equals("")){
                intent.setData(Uri.parse(param.getData()));
            }
            if (param.getIntentExtra() != null && param.getIntentExtra().size() > 0){
                Bundle b = new Bundle();
                for (Map.Entry<String, String> en : param.getIntentExtra().entrySet()){
                    b.putString(en.getKey(),en.getValue());
                }
                intent.putExtras(b);
            }

            // The caller's flags are ORed with FLAG_ACTIVITY_NEW_TASK so the launch works from a
            // context that is not an Activity; for example, intentFlag 0 yields just NEW_TASK.
            intent.addFlags(param.getIntentFlag() | Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(intent);
            return true;
        }
        return false;
    }
    
    /**
     * Converts a JSON object into string extras. Pairs with a null key or value are skipped, and
     * every other value is stored through toString, so numbers and nested objects arrive as text;
     * each pair is logged.
     */
    private Bundle getSkyActionBundle(String params){
        Map<?,?> m = SkyJSONUtil.getInstance().parseObject(params, HashMap.class);
        Bundle b = new Bundle();
        
        for (Map.Entry<?, ?> en : m.entrySet()){
            Object key = en.getKey();
            Object val = en.getValue();
            if (key == null || val == null)
                continue;
            String ks = key.toString();
            String vs = val.toString();
            Log.i("CRuby","key = " +ks);
            Log.i("CRuby","val = " +vs);
            b.putString(ks, vs);
        }
        return b;
    }
    
    /**
     * Unlike getSkyActionBundle, copies only the "mid" entry, renamed to "id", and then adds two
     * fixed entries.
     */
    private Bundle getVooleActionBundle(String params){
        Map<?,?> m = SkyJSONUtil.getInstance().parseObject(params, HashMap.class);
        Bundle b = new Bundle();
        
        for (Map.Entry<?, ?> en : m.entrySet()){
            Object key = en.getKey();
            Object val = en.getValue();
            if (key == null || val == null)
                continue;
            String ks = key.toString();
            String vs = val.toString();
            Log.i("CRuby","key = " +ks);
            Log.i("CRuby","val = " +vs);
            if (ks.equals("mid"))
                b.putString("id", vs);
        }
        b.putString("company", "voole");
        b.putString("uiType", "detail");
        return b;
    }

    /**
     * 查询apk是否存在启动入口
     */
    public boolean getAppExistByMain(String packageName)
    {
        // An installed package with no launcher entry gives null here, so this can be false while
        // getAppExist is true.
        Intent intent = attachedContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
        {
            return true;
        }
        return false;
    }

    /**
     * 查询apk是否安装
     */
    public boolean getAppExist(String pname)
    {
        PackageInfo packageInfo = null;
        try
        {
            // A missing package throws NameNotFoundException, which is passed to a_2.a;
            // packageInfo stays null, so false is returned.
            packageInfo = attachedContext.getPackageManager().getPackageInfo(pname, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            a_2.a(e);
        }

        if (packageInfo == null)
        {
            return false;
        }
        return true;
    }

    /**
     * 填入packagemanager存在的包名返回相应包信息
     */
    public SkyStartAppInfo getAppInfo(String pname)
    {

        SkyStartAppInfo appInfo = new SkyStartAppInfo();
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = attachedContext.getPackageManager().getPackageInfo(pname, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A missing package yields null rather than an empty SkyStartAppInfo.
            Logger.e("No package found:" + pname);
            return null;
        }

        if (packageInfo == null)
        {
            return null;
        }

        // Only name, package, icon and both version fields are filled; mainActivity, apkPath,
        // minSdkVersion and usedTimes keep their defaults.
        appInfo.appName = packageInfo.applicationInfo.loadLabel(attachedContext.getPackageManager()).toString();
        appInfo.pname = pname;
        appInfo.icon = packageInfo.applicationInfo.loadIcon(attachedContext.getPackageManager());
        appInfo.versionCode = packageInfo.versionCode;
        appInfo.versionName = packageInfo.versionName;
        return appInfo;
    }
}
