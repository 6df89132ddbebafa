/*
 * Desktop variant of the timed solve layer; after the parent setup it hides B_SEP on plane 1.
 */
package viewHandler;

import com.branera.user.MyHandler;

public class CubeResolveDesktop extends CubeResolve{
	@Override
	public boolean init(){
		boolean flag = super.init();
		final MyHandler myHandler = this.getHandlerByPlane(1);
		System.out.println(myHandler);
		myHandler.setVisible("B_SEP", false);
		return flag;
	}
}
