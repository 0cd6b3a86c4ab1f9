/*
 * Runs a TCP server on the loopback address that accepts local clients and sends each of them
 * every byte array passed to SendDataToClient. OpenMicServer binds the socket and starts a listen
 * thread that adds each accepted connection to a list. SendDataToClient and CloseMicServer use
 * that list under the objDeviceList lock. CloseMicServer sets the quit flag, closes the server
 * socket to end the listen thread, then closes and forgets every client.
 */
package com.tencent.av.wrapper;

import android.content.Context;
import android.util.Log;

import com.tencent.av.utils.QLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketLocalMicServer{
	static private final String TAG = "jdoe MicServer";
	static private final int PORT = 9988;

	private boolean mInit = false;
	
	/**
	 * Keeps the accepted socket with its output stream, fetched once at accept time so sends need
	 * no lookup.
	 */
	static private class ClientDevice{
		public Socket s;
		public OutputStream os;
	}


	/**
	 * Static, so all instances share it; OpenMicServer clears it and CloseMicServer sets it.
	 */
	private static boolean mQuit = false;
	private ServerSocket ss = null;

	
	private List<ClientDevice> mListClientDevice = new ArrayList<ClientDevice>();
	private final Object objDeviceList = new Object();
	
	private Thread threadListen = null;

	public void OpenMicServer (Context c) {
		QLog.e(TAG, 1, " OpenMicServer" );
		mQuit = false;

		try {			
			ss = new ServerSocket
				(
				PORT,
				10/*连接请求队列的长度*/, 
				InetAddress.getByName("127.0.0.1")
				);			
		} catch (IOException e) {
			QLog.e(TAG, 1, " OpenMicServer failed" );
			e.printStackTrace();
			return;
		}
		
		QLog.e(TAG, 1, " OpenMicServer ss.getInetAddress()" + ss.getInetAddress() );
		
		threadListen = new Thread
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							while(!mQuit)
							{
								QLog.e(TAG, 1, " Socket Accept");
								Socket s = ss.accept();
								// Checks the flag again after accept returns, so a connection
								// accepted while closing is not added to the list.
								if(mQuit == true)
								{
									QLog.e(TAG, 1, " Socket Accept mQuit");
									return;
								}

								ClientDevice clientDevice = new ClientDevice();
								clientDevice.s = s;
								clientDevice.os = s.getOutputStream();
								QLog.e(TAG, 1, " new Socket, s=" + s.toString() + ", ss=" + ss.toString());
								
								synchronized (objDeviceList){
									mListClientDevice.add(clientDevice); 
								}
							}
							
							QLog.e(TAG, 1, " Socket mQuit = true");
						}
						catch (IOException e)
						{
							// A close of the server socket while accept is blocked ends the thread
							// here.
							e.printStackTrace();
							return;
						}
					}
				}
			);
		
		threadListen.start();			
	}
	
	
	public void CloseMicServer() {
		mQuit = true;
		
		if(ss != null)
		{
			try
			{
				// The close must come before the interrupt: a thread blocked in accept is woken by
				// closing the socket, not by the interrupt.
				ss.close();
				ss = null;
			}
			catch (IOException e)
			{
				ss = null;
				e.printStackTrace();			
			}
		}
		
		if(threadListen != null && threadListen.isAlive()){
			threadListen.interrupt();
		}
		
		// Held while closing, so no send runs on a socket that is being closed.
		synchronized (objDeviceList) {
			for(int i=0; i<mListClientDevice.size(); i++){
				try
				{
					mListClientDevice.get(i).s.close();					
				}
				catch (IOException e)
				{	
					e.printStackTrace();
				}												
			}
			
			mListClientDevice.clear();
		}

		QLog.e(TAG, 1, "CloseMicServer complete" );
	}
	
	void SendDataToClient(byte[] returnData){
		synchronized (objDeviceList) {
			for(int i=0; i<mListClientDevice.size(); i++){
				try
				{
					// One failed write does not stop delivery to the remaining clients; the failed client is
					// closed and dropped.
					mListClientDevice.get(i).os.write(returnData);
					
				}
				catch (IOException e)
				{	
					e.printStackTrace();
					Log.e(TAG, "jdoe SendDataToClient error: mListClientDevice="+mListClientDevice.size());
					try
					{
						mListClientDevice.get(i).s.close();
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}
					// Decrementing i keeps the next client from being skipped: with clients A, B,
					// C and a failed write to B at i=1, B is removed, i drops to 0, and the loop's
					// increment lands on C at index 1.
					mListClientDevice.remove(i--);
				}												
			}
		}						
	}
	

}
