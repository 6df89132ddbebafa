package viewHandler;

import com.branera.user.MyHandler;

public class Info extends MyHandler{

	@Override
	public boolean init() {
		String[] eles = new String[]{"T_HELP","B_OK"};
		for (int i = 0; i < eles.length; i++) {
			setMyBodyTextTopBottonMargine(eles[i], 0.25f);
		}
		// Overrides the 0.25 set in the loop, so the help text ends with a 0.1 margin and only the
		// OK button keeps 0.25.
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
		// Returning false leaves the touch unconsumed even when the layer closes.
		return false;
	}
}
