/*
 * Checked exception whose constructors pass message and cause straight to Exception; used to wrap
 * request failures.
 */
package unnamed;

public final class MobFoxException extends Exception {
	
	public MobFoxException(){
	}

	public MobFoxException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MobFoxException(String detailMessage) {
		super(detailMessage);
	}

	public MobFoxException(Throwable throwable) {
		super(throwable);
	}

}
