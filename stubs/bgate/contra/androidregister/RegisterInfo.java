// Stand-in for the SMS billing client's RegisterInfo: sends the purchase text with Android's
// SmsManager, then hands the game back (MainGame.processTransaction() on the main thread). Its answer
// is always unpaid: getResult() returns 0.
package bgate.contra.androidregister;

import us.co.brarorel.contra.MainGame;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

public class RegisterInfo {
	private final MainGame mainGame;

	public RegisterInfo(MainGame _mainGame, String _gameCode) {
		this.mainGame = _mainGame;
	}

	public byte getResult() {
		return 0;
	}

	public boolean checkConnection() {
		NetworkInfo info = ((ConnectivityManager) mainGame.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void sendSMS(String number, String text) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mainGame.processTransaction();
			}
		});
	}
}
