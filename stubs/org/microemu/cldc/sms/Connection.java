/*
 * Stand-in for the SMS network: MicroEmulator opens "sms://..." through this class. It sends
 * nothing over any network; it records each message sent on standard output, so a run can see it.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private String name;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.name = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, name);
    }

    public Message newMessage(String type, String address) {
        // The Wireless Messaging API also defines binary messages; this stub rejects every type
        // but text.
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("only text messages: " + type);
        }
        Text message = new Text();
        message.address = address;
        return message;
    }

    public int numberOfSegments(Message message) {
        // Fixed at one here, whatever the text length.
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("this stand-in receives nothing");
    }

    public void send(Message message) throws IOException {
        if (message.getAddress() == null) {
            throw new IllegalArgumentException("no address");
        }
        System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
