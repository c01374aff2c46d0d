/*
 * SAX handler that builds a PendingOffers list from an offer XML feed. startDocument creates the
 * list and buffers, and SAX calls it before any other callback. Inside an offer element, each
 * child element's trimmed text is stored in values under its local name, and each price element
 * with positive points becomes an OfferAction. When the offer closes, the collected values are
 * checked: a passing offer has them copied onto it and is added to the list, and a failing one is
 * dropped. The offers element supplies the total and the next URL.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML文档处理器
 */
public final class OfferXmlHandler extends DefaultHandler {
	public PendingOffers offerList;

	/**
	 * 当前正在解析的活动的记录
	 */
	private Offer currentOffer;

	/**
	 * 文本临时缓冲区
	 */
	private StringBuilder textBuffer;

	/**
	 * 提取的键-值对
	 */
	private HashMap values;

	/**
	 * 配置
	 */
	private ParamFormat config;

	public OfferXmlHandler(ParamFormat format) {
		super();
		config = format;
	}

	public final void characters(char[] ch, int start, int length) {
		// One element's text can arrive in several pieces, so the pieces are appended until the
		// element ends.
		textBuffer.append(ch, start, length);
	}

	public final void endElement(String url, String localName, String name) {
		// When we encounter a closing tag of 'offer', we are done with an
		// offer entry and append the offer entry to the list.
		// 标签以</offer>结束的情况：
		// 1.记录获取所得积分<=1且记录不包含操作信息
		// 2.记录的目标URL为空
		// 3.配置设定不显示包含操作信息的offer且记录包含操作信息
		// 满足以上条件中的任意一条,则记录被视为无效,跳过接下来解析和加入记录队列的操作
		if ("offer".equalsIgnoreCase(localName)) {
			try {
				// 0 is passed as the default when payout is absent.
				int points = AppUtils.toInt(values.get("payout"), 0);

				// For example, payout 5 with no price entries is kept, and payout 1 with no price
				// entries is dropped. Payout 1 with price entries is kept only when config.trimmed
				// is true. Every kept offer also needs a url element.
				if (((points > 1) || !currentOffer.getActions().isEmpty()) &&
						values.containsKey("url") &&
						(config.trimmed || currentOffer.getActions().isEmpty())) {
					currentOffer.points = points;
					currentOffer.price = String.valueOf(points);
					currentOffer.label = config.value;
					// The url element fills iconUrl; description, or long_description when
					// present, fills url; and subtitle falls back to that same text.
					currentOffer.iconUrl = (String) values.get("url");
					currentOffer.id = (String) values.get("id");
					currentOffer.name = (String) values.get("name");
					currentOffer.url = (String) values.get("description");
					if (values.containsKey("long_description")) {
						currentOffer.url = (String) values.get("long_description");
					}
					currentOffer.category = (String) values.get("icon");
					currentOffer.subtitle = (String) values.get("short_description");
					if (currentOffer.subtitle == null) {
						currentOffer.subtitle = currentOffer.url;
					}
				} else {
					currentOffer = null;
				}

				if (currentOffer != null) {
					offerList.pending.add(currentOffer);
				}
			} catch (Exception e) {
				PpyOffersLogger.warn(null, "Failed to parse offers: " + e, new Object[0]);
			}

			// the offer entry is handled, so set the currentOffer to null and drop its values, kept
			// or rejected.
			values.clear();
			currentOffer = null;
		} else if (currentOffer != null) {
			// Text is recorded only inside an offer, and a repeated child element overwrites the
			// earlier value.
			String value = textBuffer.toString().trim();
			if (value.length() > 0) {
				values.put(localName, value);
			}
		}

		// Clearing after every end tag keeps one element's text from leaking into the next
		// element.
		textBuffer.setLength(0);
	}

	public final void startDocument() {
		// create a new offer list before actual parsing take place.
		offerList = new PendingOffers();
		textBuffer = new StringBuilder(512);
		currentOffer = null;
		values = new HashMap(20);
	}

	public final void startElement(String uri, String localName, String name, Attributes att) {
		// When we encounter an opening tag of Offer,
		// we simply create a new instance to put subsequent content.
		if ("offer".equalsIgnoreCase(localName)) {
			currentOffer = new Offer();
		} else {
			// offers contains n_pages and problems_page attribute for examination
			if ("offers".equalsIgnoreCase(localName)) {
				// n_pages falls back to 0.
				offerList.total = AppUtils.parseIntOr(att.getValue("n_pages"), 0);
				offerList.nextUrl = att.getValue("problems_page");
			}

			// 解析offer包含的操作信息（price子记录），积分不大于0的忽略
			else if ("price".equals(localName)) {
				OfferAction actionEntry = new OfferAction();
				actionEntry.title = att.getValue("amount");
				// points falls back to -1, so a price without usable points fails the check below
				// and is skipped.
				actionEntry.kind = AppUtils.parseIntOr(att.getValue("points"), -1);
				if (actionEntry.kind > 0) {
					actionEntry.label = String.valueOf(actionEntry.kind);
					actionEntry.url = att.getValue("text");

					Offer offer = currentOffer;
					// The action list is created only when the first price is accepted.
					if (offer.actions == null) {
						offer.actions = new ArrayList(4);
					}
					offer.actions.add(actionEntry);
				}
			}
		}
	}
}
