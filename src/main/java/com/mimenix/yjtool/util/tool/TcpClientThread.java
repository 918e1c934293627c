/*
 * Thread that opens one TCP connection to the given host and port, sends msg, and prints the full
 * reply to standard output; every failure is only printed, and nothing is returned to the caller.
 */
package com.mimenix.yjtool.util.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class TcpClientThread extends Thread {
    private String address;
    private int port;
    private String msg;

    public TcpClientThread(String address, int port, String msg) {
        super();
        this.address = address;
        this.port = port;
        this.msg = msg;
    }

    @Override
    public void run() {
        super.run();
        this.sendSocket();
    }


    /**
     * getBytes uses the platform default charset. shutdownOutput tells the server the request is
     * complete, so a server reading to end-of-stream can answer. The read loop ends only when the
     * server closes its side.
     */
    private void sendSocket() {
        Socket socket = null;
        BufferedReader bufReader = null;
        try{
            socket = new Socket(this.address, this.port);
            OutputStream os = socket.getOutputStream();
            os.write(this.msg.getBytes()); //写入信息
            os.flush();
            socket.shutdownOutput();

            InputStream is = socket.getInputStream();
            InputStreamReader reader = new InputStreamReader(is);
            bufReader = new BufferedReader(reader);
            StringBuffer sb = new StringBuffer();
            String s;
            while((s = bufReader.readLine()) != null) {
                // Each line is re-joined with CRLF whatever the server sent, so the printed text
                // always ends with one.
                sb.append(s + "\r\n");
            }
            System.out.println(sb.toString());
        }catch(UnknownHostException e ){
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }finally{
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
