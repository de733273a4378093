/*
 * Combines SMS sending, activity navigation and a one-shot TCP exchange with the server set in
 * WebServiceConfig. sendRequestSimInfo opens the socket when needed, starts a background reader,
 * then writes one timestamped bracketed request and sets isWaitingRequest. The reader thread logs
 * the first reply it receives and calls disconnect, which closes the socket and clears the flag.
 * The socket, input stream and flag are shared between the calling thread and the reader thread.
 */
package com.jalrolix.mtracking.v3.controller;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class MainHomeController extends AbstractController {
    static volatile MainHomeController instanceMainHomeController;
    /**
     * Current connection; replaced by tablishConnect and closed by disconnect.
     */
    Socket socket;
    /**
     * Set after a request is written and cleared only in disconnect, so calls made while a reply
     * is pending write nothing.
     */
    private boolean isWaitingRequest;
    /**
     * Assigned in createReadThread and closed in disconnect.
     */
    private InputStream inStream = null;

    public static MainHomeController getInstance() {
        if (instanceMainHomeController == null) {
            instanceMainHomeController = new MainHomeController();
        }
        return instanceMainHomeController;
    }

    public String updateMsgBody(String msgBody, String imsi) {
        StringBuilder buff = new StringBuilder(msgBody);
        if (msgBody.contains("MK*")) {
            buff.replace(buff.indexOf("MK"), buff.indexOf("MK") + 2, imsi);
        }
        return buff.toString();
    }

    public void sendSMSFeedBack(final String phoneNumber,
                                final String message, PendingIntent sentPI,
                                PendingIntent deliveredPI) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(phoneNumber, null, message, sentPI,
                deliveredPI);
    }

    public void switchActivity(Context activityA, Class<?> activityB) {
        Intent intent = new Intent(activityA, activityB);
        activityA.startActivity(intent);
    }

    public void switchActivity(Context activityA, Class<?> activityB, Bundle bundle) {
        Intent intent = new Intent(activityA, activityB);
        SmartLog.log("Key 2", activityB.getName() + "");
        // The bundle is stored under the target class's fully qualified name, so the receiving
        // activity must read the extra using its own class name.
        intent.putExtra(activityB.getName() + "", bundle);
        activityA.startActivity(intent);
    }

    public void sendRequestSimInfo(TransportModel transportModel) throws IOException {
        SmartLog.log("Phone test", StringUtil.formatPhoneWith84(transportModel.getDevicePhoneNo()));

        // Reconnects when no socket exists yet or disconnect closed the last one; a reader thread
        // is started only for this fresh connection.
        if (socket == null || !socket.isConnected() || socket.isClosed()) {
            tablishConnect();
            SmartLog.log("Connect", "Success");
            createReadThread();
        }
        if (!isWaitingRequest) {
            // Square brackets frame comma-separated fields, the first being the current full date
            // string and the rest fixed.
            String requestMessage = "[" + StringUtility.convertNowToFullDateString() + ",2,W4,201056210,T39,840900000001]";
            // Autoflush is on, so println pushes the line to the socket immediately.
            PrintWriter outWriter = new PrintWriter(new BufferedWriter(
                    new OutputStreamWriter(socket.getOutputStream())),
                    true);
            outWriter.println(requestMessage);
            SmartLog.log("Send", "Success");
            isWaitingRequest = true;
        }
    }

    private void disconnect() {
        try {
            // Both directions are shut down before the stream and socket close; the flag resets
            // only when the socket was still connected.
            if (socket != null && socket.isConnected()) {
                socket.shutdownInput();
                socket.shutdownOutput();
                inStream.close();
                socket.close();
                isWaitingRequest = false;
            }
        } catch (IOException e) {
            SmartLog.logExeption(e);
        } catch (Exception e) {
            SmartLog.logExeption(e);
        }

    }

    public void tablishConnect() throws UnknownHostException, IOException {
        socket = new Socket(com.jalrolix.mtracking.v3.api.WebServiceConfig.TCP_SERVER, com.jalrolix.mtracking.v3.api.WebServiceConfig.TCP_PORT);
    }

    public void createReadThread() throws IOException {
        // No reader is started without a connected socket.
        if (socket == null || !socket.isConnected()) {
            return;
        }
        inStream = socket.getInputStream();
        Thread readThread = new Thread() {
            @Override
            public void run() {
                // The loop ends through break after end of stream or the first non-empty read; a
                // zero-byte read simply loops again.
                while (socket.isConnected()) {
                    try {
                        final int maxLength = 200;
                        byte[] inBuffer = new byte[maxLength];
                        // At most 200 bytes are read at once, so a longer reply is logged only up
                        // to its first chunk before disconnecting.
                        int recvMsgSize = inStream.read(inBuffer);// read the
                        // stream
                        // message
                        // from
                        // server
                        if (recvMsgSize < 0) {
                            disconnect();
                            break;
                        }
                        if (recvMsgSize > 0) {
                            // Copying only the bytes received keeps unused buffer zeros out of the
                            // decoded string; a 37-byte read yields a 37-byte array.
                            byte[] tmpBuffer = new byte[recvMsgSize];
                            System.arraycopy(inBuffer, 0, tmpBuffer, 0,
                                    recvMsgSize);
                            String recvedMessage = new String(tmpBuffer, "UTF-8");
                            SmartLog.log("recvedMessage", recvedMessage);
                            disconnect();
                            break;
                        }
                    } catch (SocketException e) {
                        SmartLog.logExeption(e);

                        // A SocketException ends the whole process, whereas any other IOException
                        // is logged and the loop reads again.
                        System.exit(0);
                    } catch (IOException e) {
                        SmartLog.logExeption(e);
                    }
                }
            }
        };
        readThread.setPriority(Thread.MAX_PRIORITY);
        readThread.start();
    }

    public byte[] getMessage() {
        String message_str = "[2008-12-16 10:00:00,2,W4,100000001,T39,84900000002]";
        // getBytes uses the platform default charset.
        byte[] message = message_str.getBytes();
        return message;
    }
}
