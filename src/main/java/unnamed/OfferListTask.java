/*
 * Background request that downloads an XML offer list and parses it with OfferXmlHandler. It
 * returns the resulting PendingOffers stamped with the requested page number, or null when
 * opening, reading or parsing fails. The ParamFormat passed in decides which offers the handler
 * keeps.
 */
package unnamed;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * offer列表下载任务
 */
public final class OfferListTask extends ApiRequest {
	private ParamFormat config;
	private int page;

	public OfferListTask(ParamFormat srConfig, LoadTarget callback, String url, int page) {
		super(callback, url);
		this.page = 0;
		config = srConfig;
		this.page = page;
	}

	private PendingOffers loadOffers() {
		PendingOffers list = null;

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// OfferXmlHandler matches on localName, which only a namespace-aware parser fills in.
			factory.setNamespaceAware(true);
			// 禁止解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			OfferXmlHandler handler = new OfferXmlHandler(config);
			// openStream returns null on a non-200 reply, which makes parse throw
			// IllegalArgumentException, so the method returns null.
			parser.parse(WebUtils.openStream(new URL(url)), handler);
			// The handler never sets page, so the value comes from the constructor argument.
			handler.offerList.page = page;
			list = handler.offerList;
		} catch (Exception e) {
			PpyOffersLogger.warn(null, "Failed to parse offer list from superrewards: " + e, new Object[0]);
		}

		return list;
	}

	@Override
	protected final Object loadInBackground() {
		return loadOffers();
	}
}
