package com.netease.vshow.android.socket;

import android.os.Handler;

import com.netease.vshow.android.action.EnterAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Room chat connection: a TCP socket carrying one JSON object per line (UTF-8). The enter action
 * goes first. Each line received reaches the handler as a message with what 1 and the line as
 * obj; a connect that fails reaches it as what 2. Connect, sends and close run in order on one
 * background thread, reads on another.
 */
public class ChatClient {
	private final String host;
	private final int port;
	private final Handler handler;
	private final EnterAction enterAction;
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private Socket socket;

	public ChatClient(String host, int port, Handler handler, EnterAction enterAction) {
		this.host = host;
		this.port = port;
		this.handler = handler;
		this.enterAction = enterAction;
	}

	public void connect() {
		run(() -> {
			try {
				socket = new Socket(host, port);
				final BufferedReader reader = new BufferedReader(new InputStreamReader(
						socket.getInputStream(), StandardCharsets.UTF_8));
				new Thread(() -> read(reader), "chat-read").start();
			} catch (IOException e) {
				e.printStackTrace();
				handler.obtainMessage(2).sendToTarget();
			}
		});
		send(enterAction.toString());
	}

	/** Sends one action (a JSON text); dropped when not connected. */
	public void send(final String message) {
		run(() -> {
			if (socket == null || socket.isClosed())
				return;
			try {
				OutputStream out = socket.getOutputStream();
				out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
	}

	public void disconnect() {
		run(() -> {
			try {
				if (socket != null)
					socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		writer.shutdown();
	}

	private void run(Runnable task) {
		try {
			writer.execute(task);
		} catch (RejectedExecutionException e) {
			// already disconnected
		}
	}

	private void read(BufferedReader reader) {
		try {
			String line;
			while ((line = reader.readLine()) != null)
				handler.obtainMessage(1, line).sendToTarget();
		} catch (IOException e) {
			// closed by disconnect or by the server
		}
	}
}
