package com.melnovio.tool.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends one NetBIOS name query datagram to an address of the local network. Sending makes the
 * kernel resolve the address, so a host that is present shows up in /proc/net/arp. Replies are not
 * read and every error is ignored.
 */
public class UDPThread extends Thread {

    private static final int NETBIOS_PORT = 137;

    /**
     * NetBIOS node status query for the wildcard name "*".
     */
    private static final byte[] NETBIOS_QUERY = {
            (byte) 0x82, 0x28, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x20, 0x43, 0x4B, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x00, 0x00, 0x21,
            0x00, 0x01};

    private String target_ip;

    public UDPThread(String ip) {
        this.target_ip = ip;
    }

    @Override
    public void run() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            DatagramPacket packet = new DatagramPacket(NETBIOS_QUERY, NETBIOS_QUERY.length,
                    InetAddress.getByName(target_ip), NETBIOS_PORT);
            socket.send(packet);
        } catch (Exception e) {
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
