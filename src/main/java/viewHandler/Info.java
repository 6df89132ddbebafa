/*
 * Screen layer that shows a help text in T_HELP and closes itself when the B_OK button is
 * released.
 */
package viewHandler;

import com.branera.user.MyHandler;

public class Info extends MyHandler{

	@Override
	public boolean init() {
		String[] eles = new String[]{"T_HELP","B_OK"};
		for (int i = 0; i < eles.length; i++) {
			setMyBodyTextTopBottonMargine(eles[i], 0.25f);
		}
		// This overrides the 0.25 margin just given to T_HELP, so only B_OK keeps 0.25.
		setMyBodyTextTopBottonMargine("T_HELP", 0.1f);
		return super.init();
	}

	public void setText(String str){
		setMyBodyText("T_HELP", str);
	}
	
	@Override
	public boolean touchUp(float x, float y, String touchObjectName) {
		super.touchUp(x, y, touchObjectName);
		if (touchObjectName!=null && touchObjectName.equals("B_OK")) {
			closeScreenLayer();
		}
		// Returns false whatever object was touched.
		return false;
	}
}
