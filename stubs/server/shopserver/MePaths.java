package shopserver;

import static shopserver.ShopServer.el;
import static shopserver.ShopServer.esc;
import static shopserver.ShopServer.pick;
import static shopserver.ShopServer.rows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.w3c.dom.Element;

import shopserver.ShopServer.Call;
import shopserver.ShopServer.Fail;

/**
 * The personal centre's paths: order counts, sign-in and points, points goods and their exchange,
 * the user's vouchers and the voucher centre, browsing history, shares and messages, with their pages;
 * the text pages the app opens (rows "page" of data.txt) and the customer-service page.
 */
class MePaths {
	/** Points a daily sign-in earns. */
	static final int SIGN_POINTS = 10;

	static void put() {
		Map<String, ShopServer.Handler> p = ShopServer.PATHS;
		p.put("yh_order_getlistsum_1_0.do", MePaths::orderSum);
		p.put("yh_user_signday_1_0.do", MePaths::signDay);
		p.put("yh_points_my_1_0.do", c -> c.attr("point_sum", points(c.user()) + ""));
		p.put("yh_points_goodslist_1_0.do", MePaths::pointsGoods);
		p.put("yh_points_goodsop_1_0.do", MePaths::exchange);
		p.put("yh_vouchers_list_1_0.do", MePaths::myVouchers);
		p.put("vouchers_list_1_0.do", MePaths::voucherCentre);
		p.put("vouchers_get_1_0.do", MePaths::claimVoucher);
		p.put("yh_user_goods_myzjlist_1_0.do", c -> goods(c, "zj"));
		p.put("yh_user_goods_zjdel_1_0.do", c -> delete(c, "zj"));
		p.put("yh_user_goods_mysharelist_1_0.do", c -> goods(c, "share"));
		p.put("yh_user_goods_sharedel_1_0.do", c -> delete(c, "share"));
		p.put("yh_msg_list_1_0.do", MePaths::messages);
		ShopServer.PAGES.put("yh_points_dhjl_1_0.html", MePaths::exchangeLog);
		ShopServer.PAGES.put("yh_points_hqjl_1_0.html", MePaths::pointsLog);
		ShopServer.PAGES.put("yh_points_dhsm_1_0.html", MePaths::exchangeExplain);
		ShopServer.PAGES.put("yh_msg_open_content_1_0.html", MePaths::message);
		ShopServer.PAGES.put("yh_user_service_1_0.html", c -> c.add(el("p", esc("客服 " + ShopServer.app("kfim_id"))))
				.add(el("a", "联系客服", "href", "javascript:ANY.callService('" + ShopServer.app("kfim_id") + "')")));
		for (String page : new String[] { "gg_user_protocol", "gg_system_help", "gg_contact", "gg_addin", "yh_user_invite",
				"yh_user_put_invite_code", "yh_user_shitiaddr", "vouchers_use_explain", "yh_points_xydzp" })
			ShopServer.PAGES.put(page + "_1_0.html", c -> text(c, page + "_1_0.html"));
	}

	/** The records of a kind that belong to the user and pass the test. */
	static List<Map<String, String>> mine(String kind, Map<String, String> user, Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows(kind))
			if (user.get("id").equals(r.get("user_id")) && test.test(r))
				out.add(r);
		return out;
	}

	/** A new record of the kind with the next free id and the name/value pairs given. */
	static Map<String, String> record(String kind, String... pairs) {
		int id = 0;
		for (Map<String, String> r : rows(kind))
			id = Math.max(id, Integer.parseInt(r.get("id")));
		Map<String, String> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(id + 1));
		for (int i = 0; i < pairs.length; i += 2)
			r.put(pairs[i], pairs[i + 1]);
		rows(kind).add(r);
		return r;
	}

	static int points(Map<String, String> user) {
		return Integer.parseInt(user.getOrDefault("points", "0"));
	}

	/** Counts of the user's orders by status (1 to pay, 2 to ship, 3 to receive, 4 to evaluate) and of open refunds. */
	static void orderSum(Call c) throws Fail {
		Map<String, String> user = c.user();
		c.attr("all", mine("order", user, r -> true).size() + "");
		String[] names = { "dfk", "dfh", "dsh", "dpj" };
		for (int s = 0; s < names.length; s++) {
			String status = String.valueOf(s + 1);
			c.attr(names[s], mine("order", user, r -> status.equals(r.get("status"))).size() + "");
		}
		c.attr("tksh", mine("refund", user, r -> "1".equals(r.get("th_status"))).size() + "");
	}

	static void signDay(Call c) throws Fail {
		Map<String, String> user = c.user();
		String today = LocalDate.now().toString();
		if (!mine("sign", user, r -> today.equals(r.get("date"))).isEmpty())
			throw new Fail("1", "今天已经签到过了");
		record("sign", "user_id", user.get("id"), "date", today);
		user.put("points", String.valueOf(points(user) + SIGN_POINTS));
	}

	static void pointsGoods(Call c) {
		StringBuilder list = new StringBuilder();
		for (Map<String, String> g : BrowsePaths.page(c, rows("pointgood")))
			list.append(el("good", el("img", esc(c.url(g.get("img")))) + el("bk", esc(g.get("bk"))),
					pick(g, "id", "name", "code", "have_point")));
		c.add(el("good_list", list.toString()));
	}

	/** Exchanges the user's points for a points goods sent to the address given; the exchange is recorded. */
	static void exchange(Call c) throws Fail {
		Map<String, String> user = c.user(), good = BrowsePaths.find("pointgood", c.get("goods_id"));
		if (good == null)
			throw new Fail("1", "商品不存在");
		int price = Integer.parseInt(good.get("have_point"));
		if (points(user) < price)
			throw new Fail("1", "积分不足");
		Element addr = (Element) c.req.getElementsByTagName("addr").item(0);
		user.put("points", String.valueOf(points(user) - price));
		record("exchange", "user_id", user.get("id"), "goods_id", good.get("id"), "points", price + "",
				"name", addr.getAttribute("name"), "tel", addr.getAttribute("tel"), "addr", addr.getTextContent(),
				"date", LocalDate.now().toString());
	}

	/** The list status of a voucher the user holds: 5 used, 4 unused past its end date, 0 usable. */
	static String status(Map<String, String> held) {
		String end = BrowsePaths.find("voucher", held.get("voucher_id")).get("e_date");
		return "1".equals(held.get("status")) ? "5" : end.compareTo(LocalDate.now().toString()) < 0 ? "4" : "0";
	}

	static String voucher(Map<String, String> v, String... more) {
		Map<String, String> g = BrowsePaths.find("good", v.get("limit_goods_id"));
		return el("vouchers", "", concat(concat(more, "limit_goods", g == null ? "" : g.get("name")), pick(v, "name", "limit",
				"s_date", "e_date", "limit_money", "limit_goods_type", "limit_goods_id", "vouchers_type", "limit_sum")));
	}

	static void myVouchers(Call c) throws Fail {
		Map<String, String> user = c.user();
		int[] sums = new int[6];
		for (Map<String, String> m : mine("user_voucher", user, r -> true))
			sums[Integer.parseInt(status(m))]++;
		c.attr("use_sum", sums[0] + "").attr("overdue_sum", sums[4] + "").attr("used_sum", sums[5] + "");
		for (Map<String, String> m : BrowsePaths.page(c, mine("user_voucher", user, r -> status(r).equals(c.get("status")))))
			c.add(voucher(BrowsePaths.find("voucher", m.get("voucher_id")), "id", m.get("id"), "status", status(m),
					"issued_id", m.get("voucher_id")));
	}

	/** Vouchers on offer with what is left of them and how many of each the user has claimed. */
	static void voucherCentre(Call c) throws Fail {
		Map<String, String> user = c.user();
		for (Map<String, String> v : BrowsePaths.page(c, rows("voucher")))
			c.add(voucher(v, "id", v.get("id"), "surplus", surplus(v) + "", "user_limit_sum", v.get("user_limit_sum"),
					"user_get_sum", mine("user_voucher", user, r -> v.get("id").equals(r.get("voucher_id"))).size() + ""));
	}

	static int surplus(Map<String, String> v) {
		int claimed = 0;
		for (Map<String, String> m : rows("user_voucher"))
			if (v.get("id").equals(m.get("voucher_id")))
				claimed++;
		return Integer.parseInt(v.get("limit_sum")) - claimed;
	}

	static void claimVoucher(Call c) throws Fail {
		Map<String, String> user = c.user(), v = BrowsePaths.find("voucher", c.get("id"));
		if (v == null || surplus(v) <= 0)
			throw new Fail("1", "代金券已领完");
		if (mine("user_voucher", user, r -> v.get("id").equals(r.get("voucher_id"))).size()
				>= Integer.parseInt(v.get("user_limit_sum")))
			throw new Fail("1", "已达领取上限");
		record("user_voucher", "user_id", user.get("id"), "voucher_id", v.get("id"), "status", "0");
	}

	/** The user's goods of a kind (history, shares), newest first; item_id = the goods' id. */
	static void goods(Call c, String kind) throws Fail {
		List<Map<String, String>> all = new ArrayList<>(mine(kind, c.user(), r -> true));
		Collections.reverse(all);
		StringBuilder list = new StringBuilder();
		for (Map<String, String> r : BrowsePaths.page(c, all))
			list.append(BrowsePaths.goods(c, List.of(BrowsePaths.find("good", r.get("goods_id"))))
					.replaceFirst("<good ", "<good item_id=\"" + r.get("goods_id") + "\" "));
		c.add(el("good_list", list.toString()));
	}

	static String[] concat(String[] a, String... b) {
		String[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/** Removes the user's records of the goods the item_id text lists (comma-joined), or all of them for -1. */
	static void delete(Call c, String kind) throws Fail {
		String ids = "," + c.req.getElementsByTagName("item_id").item(0).getTextContent() + ",";
		rows(kind).removeAll(mine(kind, c.user(), r -> ids.equals(",-1,") || ids.contains("," + r.get("goods_id") + ",")));
	}

	static void messages(Call c) throws Fail {
		for (Map<String, String> m : BrowsePaths.page(c, mine("msg", c.user(), r -> r.get("type").equals(c.get("type")))))
			c.add(el("msg", el("title", esc(m.get("title"))) + el("content", esc(m.get("content"))), pick(m, "id", "date")));
	}

	/** The user's exchanges, newest first: goods, points, where it goes. */
	static void exchangeLog(Call c) throws Fail {
		List<Map<String, String>> all = new ArrayList<>(mine("exchange", c.user(), r -> true));
		Collections.reverse(all);
		for (Map<String, String> r : all)
			c.add(el("p", esc(BrowsePaths.find("pointgood", r.get("goods_id")).get("name") + "：" + r.get("points") + "积分，"
					+ r.get("date") + "，" + r.get("name") + " " + r.get("tel") + " " + r.get("addr"))));
	}

	/** The user's points earned, newest first: a daily sign-in each. */
	static void pointsLog(Call c) throws Fail {
		List<Map<String, String>> all = new ArrayList<>(mine("sign", c.user(), r -> true));
		Collections.reverse(all);
		for (Map<String, String> r : all)
			c.add(el("p", esc(r.get("date") + " 签到：" + SIGN_POINTS + "积分")));
	}

	/** The points goods asked for (id): what it is and the points it takes. */
	static void exchangeExplain(Call c) throws Fail {
		Map<String, String> g = BrowsePaths.find("pointgood", c.get("id"));
		if (g == null)
			throw new Fail("3", "商品不存在");
		c.add(el("h3", esc(g.get("name")))).add(el("p", esc("兑换需要" + g.get("have_point") + "积分，" + g.get("bk"))));
	}

	/** A page of text: the page row of the name with the id asked for (none when the app sends none). */
	static void text(Call c, String name) {
		for (Map<String, String> p : rows("page"))
			if (p.get("name").equals(name) && p.get("id").equals(c.get("id")))
				c.add(el("h3", esc(p.get("title")))).add(el("p", esc(p.get("text"))));
	}

	static void message(Call c) throws Fail {
		Map<String, String> m = BrowsePaths.find("msg", c.get("msg_id"));
		if (m == null || !c.user().get("id").equals(m.get("user_id")))
			throw new Fail("3", "消息不存在");
		c.add(el("h3", esc(m.get("title")))).add(el("p", esc(m.get("content"))));
	}
}
