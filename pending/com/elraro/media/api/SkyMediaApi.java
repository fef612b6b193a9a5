/*
 * Starts media playback and third-party apps on the TV from a SkyMediaApiParam request. On systems
 * older than 5.0, startApp forwards the serialized request to the media service as an IPC command.
 * On 5.0 and later it first asks the TV service to resolve resource conflicts, then either
 * launches a player activity with the playlist in intent extras or, for apps, checks the target
 * with readyToPlay before handing it to SkyStartApp. readyToPlay and getIntentApp apply the same
 * precedence of intent action, JSON sky action and package name, including the fallback to a
 * detail target package, which readyToPlay also writes back into the request. One shared instance
 * is kept: its listener carries IPC calls and its context launches activities.
 */
package com.elraro.media.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.skyworth.framework.skysdk.android.CoocaaOSTypeChecker;
import com.skyworth.framework.skysdk.ipc.SkyApplication;
import com.skyworth.framework.skysdk.ipc.SkyCmdURI;
import com.skyworth.framework.skysdk.ipc.SkyContext;
import com.skyworth.framework.skysdk.util.SkyJSONUtil;
import com.skyworth.framework.skysdk.util.SkyObjectByteSerialzie;
import com.elraro.media.app.SkyStartApp;
import com.elraro.media.app.SkyStartAppInfo;
import com.elraro.media.base.SkyMediaItem;
import com.elraro.media.defines.SendCmdToTvService;
import com.elraro.media.defines.SystemApiParamResConflict;
import com.elraro.media.handler.SkyMediaOperatePathDefs;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class SkyMediaApi {
	/**
	 * Connector passed to every IPC command and to the conflict check; startPlayer does nothing
	 * while it is null.
	 */
	private SkyApplication.SkyCmdConnectorListener listener = null;
	/**
	 * Set from SkyContext at construction; the 5.x path of startApp returns early when it is null,
	 * and readyToPlay uses it for package lookups.
	 */
	private Context mContext = null;
	/**
	 * Prefix of the media service command URI; the command name follows cmd=, as in start_app.
	 */
	private final static String cmdHeader = "elraro://com.elraro.media/com.elraro.media.service.main.MediaService?cmd=";
	private static final String tag = "SkyMediaApi";
	private static SkyMediaApi instance = null;

	public  SkyMediaApi(SkyApplication.SkyCmdConnectorListener l) {
		this.listener = l;
		this.mContext = SkyContext.getContext();
	}
	
	/**
	 * Lazily creates the shared instance under the class lock; once it exists, later calls return
	 * it and ignore their listener argument.
	 */
	public static SkyMediaApi getInstance(SkyApplication.SkyCmdConnectorListener l){
        synchronized(SkyMediaApi.class){
            if(instance ==null){
                instance = new SkyMediaApi(l);
            }
        }
        return instance;
    }
    /**
     * Returns null until the listener overload has run once.
     */
    public static SkyMediaApi getInstance(){
        return instance;
    }
    
    public void setContext(Context context){
    	this.mContext = context;
    }

    /**
     * Copies the class, package, intent action and sky action into the form the TV service's
     * conflict check takes; isPlayer is true for every media type except APP, so APK counts as a
     * player here.
     */
    private SystemApiParamResConflict getTVParam(SkyMediaApiParam param){
    	SystemApiParamResConflict res = new SystemApiParamResConflict();
    	res.clsName = param.getClsName();
    	res.pkgName = param.getPkgName();
    	res.intentAction = param.getIntentAction();
    	res.skyAction = param.getSkyAction();
    	if(param.getType() != SkyMediaItem.SkyMediaType.APP){
    		res.isPlayer = true;
    	}else{
    		res.isPlayer = false;
    	}
    	return res;
    }

    public void startApp(SkyMediaApiParam param){
    	// Pre-5.0 systems send the whole request, serialized by getBytes, as the start_app command
    	// to the media service and stop here; URI errors are printed and the request is dropped.
    	if(CoocaaOSTypeChecker.isCoocaaOSUpper5_0() == false){
    		android.util.Log.i("StartApp", " ---- 4.X ----- start ");
    		try {
				SkyCmdURI uri = new SkyCmdURI(cmdHeader+"start_app");
				SkyApplication.getApplication().execCommand(listener, uri,param.getBytes());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (SkyCmdURI.SkyCmdPathErrorException e) {
				e.printStackTrace();
			}
			return;//for 4.x
    	}
    	//for 5.x
    	if(mContext == null){
    		android.util.Log.i(tag, "mContext == null, please setContext()");
    		return;
    	}
		//资源冲突检测
		SystemApiParamResConflict tvParam = getTVParam(param);
		// Runs before any launch so the TV service can settle conflicts for the target named in
		// tvParam.
		SendCmdToTvService.resourceConflictSolve(listener,tvParam);
		
		
		//处理
		if(param.getType() == SkyMediaItem.SkyMediaType.MOVIE || param.getType() == SkyMediaItem.SkyMediaType.LIVE){
			String packageName = param.getCallerPkgName();
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setClassName("com.elraro.player", "com.elraro.player.Player");
			android.util.Log.i(tag, "VideoPlayer pkgName:"+packageName);
			// Extras read by the player: mediaservice is the caller package, size the playlist
			// length, startindex the play position, and item0 to itemN-1 hold each item's bytes; a
			// playlist of 3 with playat 1 gives size 3, startindex 1 and item0, item1, item2.
			i.putExtra("mediaservice", packageName);
			i.putExtra("size", param.getPlaylist().length);
			i.putExtra("startindex", param.getPlayat());
			for(int j=0;j<param.getPlaylist().length;j++){
				i.putExtra("item"+j, param.getPlaylist()[j].getBytes());
			}
			 // NEW_TASK lets startActivity work when mContext is not an activity, such as an
			 // application context.
			 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    this.mContext.startActivity(i);
		    return;
		}else if(param.getType() == SkyMediaItem.SkyMediaType.MUSIC){
			String packageName = param.getCallerPkgName();
			Intent i = new Intent(Intent.ACTION_MAIN);
			// Same extras as the video branch, sent to the music player; this branch falls through
			// to the start broadcast at the end.
			i.setClassName("com.elraro.musicplayer", "com.elraro.musicplayer.Player");
			android.util.Log.i(tag, "VideoPlayer pkgName:"+packageName);
			i.putExtra("mediaservice", packageName);
			i.putExtra("size", param.getPlaylist().length);
			i.putExtra("startindex", param.getPlayat());
			for(int j=0;j<param.getPlaylist().length;j++){
				i.putExtra("item"+j, param.getPlaylist()[j].getBytes());
			}
			 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    this.mContext.startActivity(i);
		}else if(param.getType() == SkyMediaItem.SkyMediaType.IMAGE){
			String packageName = param.getCallerPkgName();
			Intent i = new Intent(Intent.ACTION_MAIN);
			// The picture player gets the same extras as the other players and also falls through
			// to the broadcast.
			i.setClassName("com.elraro.pictureplayer", "com.elraro.pictureplayer.activity.PlayerActivity");
			i.putExtra("mediaservice", packageName);
			i.putExtra("size", param.getPlaylist().length);
			i.putExtra("startindex", param.getPlayat());
			
			for(int j=0;j<param.getPlaylist().length;j++){
				i.putExtra("item"+j, param.getPlaylist()[j].getBytes());
			}
			 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    this.mContext.startActivity(i);
		}else if(param.getType() == SkyMediaItem.SkyMediaType.APP){//startapp
			boolean canGo = true;
			// readyToPlay may rewrite param to point at the detail target package, so the start
			// below launches whatever it settled on.
			if(readyToPlay(param)){//进行参数检测
				canGo = true;
			}else{
				canGo = false;
			}
			
			if(canGo){
				// Returning here skips both SkyStartApp and the start broadcast.
				if(param.isAlreadyStartedByCaller()){//客户端已经启动
					return;
				}else{
					SkyStartApp.getSkyAppService(mContext).startApp(param);
				}
			}else{
				// A target that fails readyToPlay ends the request with no launch and no
				// broadcast.
				return;
			}
		}else if(param.getType() == SkyMediaItem.SkyMediaType.APK){
			return;
			
		}	
		// Reached by MUSIC, by IMAGE, by an APP started here, and by any type not matched above.
		android.util.Log.i(tag, "start app msg  broadcase");
		sendAndroidBroadcast("appStartMsg",param);		
    }
    
    /**
     * Announces the start through an appMsg bundle holding the package name and the media type's
     * string form, sent via the static SkyContext.context rather than mContext.
     */
    private void sendAndroidBroadcast(String action,SkyMediaApiParam arg){
    	android.util.Log.i("SkyMediaApi", "send Android Broadcast for start app msg");
    	Intent intent = new Intent();
    	intent.setAction(action);
    	Bundle bundle = new Bundle();
    	bundle.putString("pkgName", arg.getPkgName());
    	bundle.putString("type", arg.getType().toString());
    	intent.putExtra("appMsg", bundle);
    	SkyContext.context.sendBroadcast(intent);
    	android.util.Log.i("SkyMediaApi", "sendBroadcase fin");
    }
    
    /**
     * Decides whether the request names something launchable, checking in order a non-empty intent
     * action, then sky action JSON, then package names; an intent action and the command and http
     * action types pass without further checks. It may switch param's start package and extras to
     * the detail target. Every path that breaks out ends at the error log and returns false.
     */
    private boolean readyToPlay(SkyMediaApiParam arg){
    	if(arg.getIntentAction() != null && arg.getIntentAction().equals("") == false){
	    	android.util.Log.i(tag, "read to start app by intent:"+arg.getIntentAction());
    		return true;
    	}else if(arg.getSkyAction() != null){
    		android.util.Log.i(tag, "read to start app by skyAction:"+arg.getSkyAction());
    		// The sky action is JSON mapped onto ClientAction; a null result falls through to the
    		// false return.
    		ClientAction ca =  SkyJSONUtil.getInstance().parseObject(arg.getSkyAction(),ClientAction.class);
    		if(ca != null){
    			ClientAction.actType t = null;
    			try{
    				// valueOf throws for names outside actType, which leaves t null and fails the
    				// request.
    				t = ClientAction.actType.valueOf(ca.actionType);
    			}catch(Exception e){
    				e.printStackTrace();
                }
    			
        		if(t == null){
        			android.util.Log.i(tag, "read to play false,because action type is unknown");
    				return false;
        		}else{
        			switch(t){
	                    case playerBroadcast:
	                    	return true;
	                    case apk:
	                    	// An apk target passes only when the package manager has a launch
	                    	// intent for it; otherwise the break leads to the false return.
	                    	if((mContext.getPackageManager().getLaunchIntentForPackage(ca.actionTarget) != null))
	                    		return true;
	                    	else
	                    		break;
	                    case playerActivity:
	                    	if(ca.actionTarget == null || ca.actionTarget.equals(""))
	                    		break;
	                    	// This target passes without an installation check; getIntentApp
	                    	// routes it to the movie platform's jump activity instead.
	                    	if(ca.actionTarget.equals("com.voole.webepg")){
	                    		return true;
	                    	}
	    				if(SkyStartApp
	    						.getSkyAppService(mContext)
	    						.getAppExist(ca.actionTarget)){
	    					return true;
	    				}
	                    	break;
	                    case command:
	                    	return true;
	                    case http:
	                    	return true;
	    				default:
	    		    		return false;
        			}
        		}
    		}
    	}
    	else{
    		if(arg.getPkgName() != null){
    	    	android.util.Log.i(tag, "read to start app by pkg name :"+arg.getPkgName());
    	    	// With a detail target set, the main package is checked first and the detail
    	    	// package serves as the fallback.
    	    	if(arg.getDetailTargetPkg() != null && arg.getDetailTargetPkg().length()>0){
    	    		String detailPkg = arg.getDetailTargetPkg();
    	    		String versionCode = arg.getVersionCode();
    	    		if(SkyStartApp.getSkyAppService(mContext).getAppExist(arg.getPkgName())){
    	        		if(versionCode == null || versionCode.length() <= 0){
    	        			//版本号一样，因为null相当于0,所以就是版本号是正确范围[0,int_max]里。
    	        			return true;
    	        		}else{
    	        			// An unparsable version code leaves ver at -1, so any installed
    	        			// version passes the check below.
    	        			int ver = -1;
    	        			try{
    	        				ver = Integer.parseInt(versionCode);
    	        			}catch(Exception e){
    	        				e.printStackTrace();
    	        			}
    	        			SkyStartAppInfo info = SkyStartApp.getSkyAppService(mContext).getAppInfo(arg.getPkgName());
    	        			// Example: versionCode "120" with 110 installed fails here, so the
    	        			// detail package is used if it is installed; with 130 installed the
    	        			// main package is kept. Either way the method returns true.
    	        			if(info!= null && info.versionCode >= ver){
    	        				return true;
    	        			}else{
    	        				if(SkyStartApp.getSkyAppService(mContext).getAppExist(detailPkg)){
        	        				arg.setStartAppExtra(arg.getDetailExtra(),0);
        	        				arg.setStartAppPackageName(detailPkg,arg.getDetailTargetcls());
        	        			}
    	        				return true;
    	        				
    	        			}
    	        		}
    	    		}
    	    		android.util.Log.i(tag, "read to start app detailPkg :"+detailPkg);
    	    		android.util.Log.i(tag, "read to start app detailPkg :"+arg.getDetailTargetcls());
    	    		// The main package is missing, so an installed detail package becomes the app
    	    		// to start; if neither is installed, the main package checks below still run.
    	    		if(SkyStartApp.getSkyAppService(mContext).getAppExist(detailPkg)){
    	    			arg.setStartAppExtra(arg.getDetailExtra(),0);//直接作为startapp的参数传递过去就行了,不用再去处理
	    				arg.setStartAppPackageName(detailPkg,arg.getDetailTargetcls());
	    				return true;
	    			}
    	    		
    	    	}
    	    	android.util.Log.i(tag, "this is the real to start pkg:"+arg.getPkgName());
    	    	// Without a class name the package must have a main launcher entry; with one, the
    	    	// package only has to exist.
    	    	if(arg.getClsName() == null || arg.getClsName().equals("")){
    	    		if(SkyStartApp.getSkyAppService(mContext).getAppExistByMain(arg.getPkgName())){
    	    			return true;
    	    		}
    	    	}else{
    		    	if(SkyStartApp.getSkyAppService(mContext).getAppExist(arg.getPkgName())){
    					return true;
    					
    		    	}
    	    	}
    		}
    	}
    	android.util.Log.e(tag, "read to play false,becaus the pkg or  the class is not existed");
    	return false;
    }

    /**
     * Builds the launch intent for a request, with the same precedence as readyToPlay. The apk and
     * playerActivity cases can return early without the data, extras and flags applied at the end.
     * playerBroadcast sends its broadcast here and returns null, and null is also returned when
     * nothing launchable is found.
     */
    public Intent getIntentApp(Context context,SkyMediaApiParam arg){
        Intent i = null;
        Bundle bundle = null;

        if(arg.getIntentAction() != null && arg.getIntentAction().equals("") == false){
            // The request's intent action replaces ACTION_MAIN; the intent names no package or
            // class.
            i = new Intent(Intent.ACTION_MAIN);
            i.setAction(arg.getIntentAction());
        }else if(arg.getSkyAction() != null){
            ClientAction ca =  SkyJSONUtil.getInstance().parseObject(arg.getSkyAction(),ClientAction.class);
            ClientAction.actType t = null;
            if(ca != null){
                try{
                    t = ClientAction.actType.valueOf(ca.actionType);
                }catch(Exception e){
                    e.printStackTrace();
                }
                // The command and http types, and an unknown type, leave i null here and go on to
                // the detail target handling.
                if(t != null) switch(t){
                    case apk:
                    	if(ca.actionTarget != null && ca.actionTarget.equals("") == false)
	                        i = context.getPackageManager().getLaunchIntentForPackage(ca.actionTarget);
	                    // Returned directly, so an apk launch gets none of the data, extras or
	                    // flags added at the end of the method.
	                    return i;
	                case playerActivity:
	                	// The voole target opens the movie platform's jump activity; without
	                	// action params it returns null.
	                	if(ca.actionTarget != null && ca.actionTarget.equals("com.voole.webepg")){
		                	
	                		if(ca.actionParams != null && ca.actionParams.equals("") == false){
		                		Bundle b = getVooleActionBundle(ca.actionParams);
	                			i = new Intent(Intent.ACTION_MAIN);
	        			        i.setClassName("com.elraro.movieplatform", "com.elraro.movieplatform.JumpActivity");
	        			        i.putExtras(b);
	        			        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                	}
	                		return i;
		                }
	                	
                        // An explicit class is used when both target and class are given; a target
                        // alone gets its launch intent.
                        if(ca.actionTargetParams != null && ca.actionTargetParams.equals("") == false
                        	&& ca.actionTarget != null && ca.actionTarget.equals("") == false){
                        	i = new Intent(Intent.ACTION_MAIN);
    				        i.setClassName(ca.actionTarget, ca.actionTargetParams);
                        }
                        else if(ca.actionTarget != null && ca.actionTarget.equals("") == false)
                            i = context.getPackageManager().getLaunchIntentForPackage(ca.actionTarget);
                        if(i != null){
                            // The intent is returned here only when there are action params,
                            // carrying those params plus the caller package; otherwise it breaks
                            // out to the shared handling below.
                            if (ca.actionParams != null && ca.actionParams.equals("") == false) {
                                 bundle = getSkyActionBundle(ca.actionParams);
                                 bundle.putString("pkgName",arg.getCallerPkgName());
                                 i.putExtras(bundle);
                                 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                 i.addCategory(Intent.CATEGORY_LAUNCHER);
                                return i;
                            }
                        }
                        break;
	                case playerBroadcast:
	                	// actionTarget becomes the broadcast action, and the JSON params plus the
	                	// caller package become extras; null is returned because no activity is
	                	// started.
	                	Intent i1 = new Intent(ca.actionTarget);
	                	i1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                	i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                	i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	                	Bundle b = getSkyActionBundle(ca.actionParams);
	                	b.putString("pkgName",arg.getCallerPkgName());
	                	i1.putExtras(b);
	                    context.sendBroadcast(i1);
	                    return null;
                }
            }
        }
        else{
        	if(arg.getPkgName() != null){
                    if(arg.getClsName() != null && arg.getClsName().equals("") == false){
                        i = new Intent(Intent.ACTION_MAIN);
                        i.setClassName(arg.getPkgName(), arg.getClsName());
                        
                    }else{
                    	i = context.getPackageManager().getLaunchIntentForPackage(arg.getPkgName());
                    }
                }
        }
        
        android.util.Log.i(tag, "read to start app by pkg name :"+arg.getPkgName());
    	// Runs for every path that did not return above, including the intent action path, and can
    	// replace i with an intent for the detail target package.
    	if(arg.getDetailTargetPkg() != null && arg.getDetailTargetPkg().length()>0){
    		String detailPkg = arg.getDetailTargetPkg();
    		String versionCode = arg.getVersionCode();
    		if(SkyStartApp.getSkyAppService(context).getAppExist(arg.getPkgName())){
        		// A matching main package keeps i unchanged; only an older installed version, or a
        		// missing main package, moves the launch to the detail package, and only when that
        		// package is installed.
        		if(versionCode == null || versionCode.length() <= 0){
        			//版本号一样，因为null相当于0,所以就是版本号是正确范围[0,int_max]里。
        			
        		}else{
        			// As in readyToPlay, an unparsable version stays -1 and any installed version
        			// counts as new enough.
        			int ver = -1;
        			try{
        				ver = Integer.parseInt(versionCode);
        			}catch(Exception e){
        				e.printStackTrace();
        			}
        			SkyStartAppInfo info = SkyStartApp.getSkyAppService(context).getAppInfo(arg.getPkgName());
        			if(info!= null && info.versionCode >= ver){
        			}else{
        				if(SkyStartApp.getSkyAppService(context).getAppExist(detailPkg)){
        					// The request is also rewritten to the detail package, matching what
        					// readyToPlay does.
        					arg.setStartAppExtra(arg.getDetailExtra(),0);
            				arg.setStartAppPackageName(detailPkg,arg.getDetailTargetcls());
            				if(arg.getDetailTargetcls() != null && arg.getDetailTargetcls().equals("") == false){
                            	i = new Intent(Intent.ACTION_MAIN);
            				    i.setClassName(detailPkg, arg.getDetailTargetcls());
                            }
                            else
                            {
                            	i = context.getPackageManager().getLaunchIntentForPackage(detailPkg);   
                            	}
        				}
        				
        			}
        		}
        		
    		}else{
        		android.util.Log.i(tag, "read to start app detailPkg :"+detailPkg);
        		android.util.Log.i(tag, "read to start app detailPkg :"+arg.getDetailTargetcls());
        		if(SkyStartApp.getSkyAppService(context).getAppExist(detailPkg)){
        			arg.setStartAppExtra(arg.getDetailExtra(),0);//直接作为startapp的参数传递过去就行了,不用再去处理
    				arg.setStartAppPackageName(detailPkg,arg.getDetailTargetcls());
    				if(arg.getDetailTargetcls() != null && arg.getDetailTargetcls().equals("") == false){
                    	i = new Intent(Intent.ACTION_MAIN);
    				    i.setClassName(detailPkg, arg.getDetailTargetcls());
                    }
                    else{
                    	i = context.getPackageManager().getLaunchIntentForPackage(detailPkg);
                    	}
    			}
        		
        	}
    	}
        // Shared finishing for intents built above: an optional data URI, string extras from the
        // request map, and NEW_TASK combined with the caller's own flag bits.
        if(i != null){
        	if(arg.getData() != null && arg.getData().equals("") == false){
        		i.setData(Uri.parse(arg.getData()));
        	}
        	if(arg.getIntentExtra() != null && arg.getIntentExtra().size() > 0){
        		bundle = new Bundle();
        		for(Map.Entry<String, String> entry :arg.getIntentExtra().entrySet()){
        		    bundle.putString(entry.getKey(), entry.getValue());
        		}
        		i.putExtras(bundle);
        	}
            	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | arg.getIntentFlag());
        }

        return i;
    }
    
    /**
     * Reads the action params JSON but copies only mid, renamed to id; the company and uiType
     * entries are added in every case.
     */
    private Bundle getVooleActionBundle(String action){
    	Bundle bundle = new Bundle();
    	 Map<String, String> map = SkyJSONUtil.getInstance().parseObject(action, HashMap.class);
       for (Map.Entry<?,?> entry : map.entrySet()) {
           Object key = entry.getKey();
           Object val = entry.getValue();
           if(key != null && val != null){
           String k = key.toString();
           String v = val.toString();
           android.util.Log.i("SkyMediaApi","key = "+k);
           android.util.Log.i("SkyMediaApi","val = "+v);
           if(k.equals("mid")){
           	bundle.putString("id", v);
           }
       }
    	}
    	bundle.putString("company", "voole");
    	bundle.putString("uiType", "detail");
    	return bundle;
    }
    /**
     * Turns the action params JSON into string extras, skipping entries whose key or value is
     * null; non-string values are stored through toString.
     */
    private Bundle getSkyActionBundle(String action){
    	Bundle bundle = new Bundle();
        Map<String, String> map = SkyJSONUtil.getInstance().parseObject(action, HashMap.class);
        for (Map.Entry<?,?> entry : map.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            if(key != null && val != null){
                String k = key.toString();
                String v = val.toString();
                android.util.Log.i("SkyMediaApi","key = "+k);
                android.util.Log.i("SkyMediaApi","val = "+v);
                bundle.putString(k,v);
            }
        }
    	return bundle;
    }

    /**
     * Wraps the playlist and start index in a request and passes it to startApp; an empty list, a
     * first item of type NULL or a missing listener does nothing.
     */
    public void startPlayer(SkyMediaItem[] list,int mat){
        if (list == null || list.length <= 0 || list[0].type == SkyMediaItem.SkyMediaType.NULL) {
            return;
        }
        SkyMediaApiParam param = new SkyMediaApiParam();
        param.setPlayList(list, mat);
        if(listener != null) startApp(param);
    }

    /**
     * Same as the two-argument form, but also records the operate path; a null path is rejected.
     */
    public void startPlayer(SkyMediaItem[] list,int mat,SkyMediaOperatePathDefs.SkyMediaOperatePathEnum type){
        if (list == null || list.length <= 0 || list[0].type == SkyMediaItem.SkyMediaType.NULL || type == null) {
            return;
        }
        SkyMediaApiParam param = new SkyMediaApiParam();
        param.setPlayList(list, mat);
        param.setOperatePath(type);
        if(listener != null) startApp(param);
    }

    /**
     * Launches the 4K picture player directly with the same item, size and startindex extras the
     * other players use, skipping startApp and the conflict check; nothing happens if that package
     * has no launch intent, and a null list yields size 0 and no items.
     */
    public static void start4KPlayer(Context context,SkyMediaItem[] list,int mat){
        Intent i = context.getPackageManager().getLaunchIntentForPackage("com.elraro.pictureplayer4K");
        if (i == null) {
            return;
        }
        if (list != null && list.length > 0) {
            int j = 0;
            for(SkyMediaItem item : list){
                i.putExtra("item" + j, item.getBytes());
                j++;
            }
        }

        i.putExtra("size", list != null ? list.length : 0);
        i.putExtra("startindex", mat);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);        	

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
    }
    
    /**
     * Asks the local media activity over IPC whether it is running; the reply bytes are
     * deserialized to a Boolean, and a null reply or a bad URI gives false.
     */
    public boolean localIsRunning() {
    	String cmd = "isRunning";
    	try {
			SkyCmdURI command = new SkyCmdURI("elraro://com.elraro.localmedia/com.elraro.localmedia.MainActivity?cmd="+cmd);
			byte[] data = SkyApplication.getApplication().execCommand(listener,command, null);
			if(data != null){
				return  (Boolean) SkyObjectByteSerialzie.toObject(data, Boolean.class);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (SkyCmdURI.SkyCmdPathErrorException e) {
			e.printStackTrace();
		}
		return false;
	}
}
