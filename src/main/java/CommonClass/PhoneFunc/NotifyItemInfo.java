package CommonClass.PhoneFunc;

/**
 * One queued notification: its type, texts, tap callback, attached object, and whether it drops
 * the queued items of its type.
 */
public class NotifyItemInfo {
	private int type = 0;
	private String title = "";
	private String content = "";
	private INotifyIconCallback icallback = null;
	private Object attuchObject = null;
	private boolean cancelallNotify = false;

	public NotifyItemInfo(int type, String title, String content, INotifyIconCallback icallback, Object attuchObject,
			boolean cancelallNotify) {
		this.type = type;
		this.title = title;
		this.content = content;
		this.icallback = icallback;
		this.attuchObject = attuchObject;
		this.cancelallNotify = cancelallNotify;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public INotifyIconCallback getIcallback() {
		return icallback;
	}

	public Object get_attuchObject() {
		return attuchObject;
	}

	public boolean isCancelallNotify() {
		return cancelallNotify;
	}
}
