/*
 * Single shared dispatcher linking native code with a loopback mic server and client. The server
 * side forwards bytes posted through OnPostMic to every connected client. The client side delivers
 * the bytes it receives, and the server's closing, to native methods. setContext must come before
 * startServer, which passes the stored context to the server, and each public method returns 0.
 */
package com.tencent.av.wrapper;

import android.content.Context;

import com.tencent.av.utils.QLog;

public class AudioDispatcher {
	private static AudioDispatcher s_instance;

	
	private SocketLocalMicServer socketLocalMicServer = new SocketLocalMicServer();
	private SocketLocalMicClient socketLocalMicClient = new SocketLocalMicClient();	
	private Context mContext = null;
	
	/**
	 * Creates the instance on first use and returns the same one afterwards.
	 */
	public static AudioDispatcher getInstance(){
		if(s_instance == null){
			s_instance = new AudioDispatcher();
		}
		
		return s_instance;
	}
	
	private native void onRecvData(byte[] buffer, int length);
	private native void onServerStateChange(int state);
	private native void onRemoteServerClosed();

	public int OnLocalMicData(){
		return 0;
	}

	
	//服务器端收到回抛数据
	public int OnPostMic(byte[] returnData) {
		socketLocalMicServer.SendDataToClient(returnData);
		return 0;
	}
	
	public int setContext(Context c) {
		mContext = c;
		QLog.e("jdoe AudioDispatcher", 1, " setContext");
		return 0;
	}

	public int startServer() {
		QLog.e("jdoe AudioDispatcher", 1, " startServer");
		socketLocalMicServer.OpenMicServer(mContext);
		return 0;
	}
	
	public int stopServer() {
		socketLocalMicServer.CloseMicServer();
		return 0;
	}	

	//开启本地客户端
	public int startClient(){
		QLog.e("jdoe client AudioDispatcher", 1, " startClient");
		socketLocalMicClient.LeaveMaster();
		socketLocalMicClient.ConnectMaster(
				new SocketLocalMicClient.MicDataRecv(){

					@Override
					public void onRecvDataFromServer(byte[] buffer, int length) {
						// Received bytes go straight to native code on whatever thread the client
						// calls back on.
						onRecvData(buffer, length);
					}

					@Override
					public void onServerClose() {
						QLog.e("jdoe client AudioDispatcher", 1, " onServerClose");
						socketLocalMicClient.LeaveMaster();	
						onRemoteServerClosed();
					}

				}
			);
		return 0;
	}
	
	public int stopClient(){
		socketLocalMicClient.LeaveMaster();
		return 0;
	}
}
