package BelmeTec;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Strings;

public final class SmsSender implements Runnable
{
    private final String address;
    private final String text;

    public SmsSender(final String address, final String text)
    {
        super();
        this.address = address;
        this.text = text;
    }

    public final void run()
    {
        try
        {
            MessageConnection messageConnection = (MessageConnection) Connector.open(address);
            TextMessage message = (TextMessage) messageConnection.newMessage("text");
            message.setAddress(address);
            message.setPayloadText(text);
            messageConnection.send(message);
            GameUi.showMessage(Strings.smsSent);
            return;
        }
        catch (Exception e)
        {
            GameUi.showMessage(Strings.smsFailed);
            return;
        }
    }
}
