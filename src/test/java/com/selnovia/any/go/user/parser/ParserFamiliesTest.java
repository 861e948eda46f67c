/*
 * Feeds each parser a reply string as the server sends it, checking the values read and which
 * exception a nonzero res raises, with msg as its text.
 */
package com.selnovia.any.go.user.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.net.BaseParser;
import com.selnovia.any.go.user.parse.voucher.PriceParser;
import com.selnovia.any.go.user.parser.config.CityParser;
import com.selnovia.any.go.user.request.ElementParser;

import org.cj.exception.DataException;
import org.cj.exception.MessageException;
import org.cj.exception.ReloginException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One parser of each base family reading a reply as the server writes it (root resp, res/msg/status,
 * no text between children), and the error result of each.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserFamiliesTest {

	@Test
	public void cityParserReadsCitiesWithTheirCounties() throws Exception {
		CityParser parser = new CityParser();
		parser.parse("<?xml version='1.0' encoding='UTF-8'?><resp res=\"0\">"
				+ "<city id=\"10\" name=\"北京\" pinyin=\"beijing\"><county id=\"101\" name=\"朝阳\" pinyin=\"chaoyang\"/></city>"
				+ "<city id=\"20\" name=\"上海\" pinyin=\"shanghai\"/></resp>");
		Store city = parser.getCities().get(0);
		assertEquals(2, parser.getCities().size());
		assertEquals("10", city.getId());
		assertEquals("北京", city.getCityName());
		assertEquals("朝阳", city.getServices().get(0).getIcon());
		// Each county's unit field carries the name of the city it sits in.
		assertEquals("北京", city.getServices().get(0).getUnit());
		try {
			// res 2 raises ReloginException with msg as its message.
			new CityParser().parse("<resp res=\"2\" msg=\"elsewhere\"/>");
			fail();
		} catch (ReloginException e) {
			assertEquals("elsewhere", e.getMessage());
		}
	}

	@Test
	public void xmlResponseParserReadsPricesAndNoData() throws Exception {
		PriceParser parser = new PriceParser();
		parser.parse("<resp res=\"0\" total_price=\"30\" pay_price=\"27.5\" discount_price=\"2.5\"/>");
		// Prices come back with two decimals: 27.5 reads as "27.50" and 2.5 as "2.50"; total_price
		// is not checked.
		assertEquals("27.50", parser.getPayPrice());
		assertEquals("2.50", parser.getDiscountPrice());
		try {
			// res 3 raises DataException rather than ReloginException or MessageException.
			new PriceParser().parse("<resp res=\"3\" msg=\"none\"/>");
			fail();
		} catch (DataException e) {
			assertEquals("none", e.getMessage());
		}
	}

	@Test
	public void resultOnlyParsersAcceptSuccessAndRefuseWithTheMessage() throws Exception {
		new ElementParser().parse("<resp res=\"0\" msg=\"\"/>");
		// A bare resp with no res attribute passes BaseParser, just as res 0 with an empty msg
		// passes ElementParser.
		new BaseParser().parse("<resp/>");
		try {
			new ElementParser().parse("<resp res=\"1\" msg=\"busy\"/>");
			fail();
		} catch (MessageException e) {
			// MessageException gives msg through getErrorMessage, not getMessage.
			assertEquals("busy", e.getErrorMessage());
		}
	}
}
