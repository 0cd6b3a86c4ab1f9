/*
 * Connects to port 9988 on loopback and streams what the server sends into a MicDataRecv from a
 * background thread. ConnectMaster opens the socket on the caller's thread and then starts the
 * reader. LeaveMaster closes the socket, which ends the reader. The two share the fields s and
 * threadRecv, so a new ConnectMaster should come only after LeaveMaster.
 */
package com.tencent.av.wrapper;

import com.tencent.av.utils.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Loopback client of SocketLocalMicServer: hands each buffer the server sends to MicDataRecv on a
 * thread of its own.
 */
public class SocketLocalMicClient {
	static private final String TAG = "jdoe MicClient";
	static private final int PORT = 9988;

	public interface MicDataRecv {
		void onRecvDataFromServer(byte[] buffer, int length);
		void onServerClose();
	}

	private Socket s = null;
	private Thread threadRecv = null;

	public void ConnectMaster(final MicDataRecv micDataRecv) {
		QLog.e(TAG, 1, " ConnectMaster");
		final Socket socket;
		try {
			// The connect blocks the caller. On failure the method returns with no socket kept and
			// no thread started.
			socket = new Socket(InetAddress.getByName("127.0.0.1"), PORT);
		} catch (IOException e) {
			QLog.e(TAG, 1, " ConnectMaster failed");
			e.printStackTrace();
			return;
		}
		s = socket;
		threadRecv = new Thread(new Runnable() {
			@Override
			public void run() {
				// The same buffer is used for every read, so the receiver must use the first
				// length bytes before it returns; the next read overwrites them.
				byte[] buffer = new byte[4096];
				try {
					InputStream is = socket.getInputStream();
					int len;
					// read returns -1 only when the server closes the stream in order. Only that
					// path calls onServerClose.
					while ((len = is.read(buffer)) != -1) {
						micDataRecv.onRecvDataFromServer(buffer, len);
					}
					QLog.e(TAG, 1, " server closed");
					micDataRecv.onServerClose();
				} catch (IOException e) {
					// LeaveMaster closed the socket
					QLog.e(TAG, 1, " recv end");
				}
			}
		});
		threadRecv.start();
	}

	/**
	 * Closing the socket ends the receive thread; from any other thread this waits for it to end.
	 */
	public void LeaveMaster() {
		QLog.e(TAG, 1, " LeaveMaster");
		// The thread is kept in a local before the field is cleared, so it can still be joined
		// below.
		Thread thread = threadRecv;
		threadRecv = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			s = null;
		}
		// A call from inside a receive callback runs on the reader thread itself, and joining that
		// thread would never return, so the join is skipped.
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				// The interrupt flag is set again so the caller can still see the interrupt.
				Thread.currentThread().interrupt();
			}
		}
	}
}
