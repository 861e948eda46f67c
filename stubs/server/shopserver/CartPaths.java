package shopserver;

import static shopserver.ShopServer.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Goods detail and the cart: a goods with its pictures, specs and the user's collect state, the
 * variants of its group, collecting, shares, each user's cart with stock and limit checks, and the
 * goods' web pages (pictures, comments).
 * A goods' spec is "name:value;name:value"; spec item ids are the names' positions (1, 2, ...).
 */
class CartPaths {

	static void put() {
		PATHS.put("yh_user_goods_info_1_0.do", c -> c.add(detail(c, viewed(c, info(c)))));
		PATHS.put("yh_user_goodsgroup_1_0.do", CartPaths::group);
		PATHS.put("yh_user_goodsgroup_goods_info_1_0.do", c -> c.add(detail(c, variant(c))));
		PATHS.put("yh_user_goods_collect_1_0.do", CartPaths::collect);
		PATHS.put("yh_user_goods_mycollectlist_1_0.do", CartPaths::collectList);
		PATHS.put("yh_user_goods_shareadd_1_0.do", c -> record("share", c.user(), c.get("goods_id")));
		PATHS.put("yh_user_shop_cart_submit_1_0.do", c -> cartSet(c, true));
		PATHS.put("yh_user_shop_cart_modify_1_0.do", c -> cartSet(c, false));
		PATHS.put("yh_user_shop_cart_del_1_0.do", CartPaths::cartDelete);
		PATHS.put("yh_user_shop_cart_mylist_1_0.do", CartPaths::cartList);
		PAGES.put("yh_user_goods_infoweb_1_0.html", c -> {
			Map<String, String> g = good(c.get("goods_id"));
			c.add("<h1>" + esc(g.get("name")) + "</h1>");
			for (String img : g.getOrDefault("imgs", "").split(","))
				c.add(img.isEmpty() ? "" : "<img src=\"/" + esc(img) + "\">");
		});
		PAGES.put("yh_user_goods_commentlist_1_0.html", c -> {
			for (Map<String, String> r : rows("comment"))
				c.add(c.get("goods_id").equals(r.get("goods_id")) ? "<p>" + esc(r.get("content")) + "</p>" : "");
		});
	}

	static Map<String, String> good(String id) throws Fail {
		Map<String, String> g = BrowsePaths.find("good", id);
		if (g == null)
			throw new Fail("3", "商品不存在");
		return g;
	}

	static Map<String, String> row(String kind, Map<String, String> user, String goodsId) {
		for (Map<String, String> r : rows(kind))
			if (r.get("user_id").equals(user.get("id")) && r.get("goods_id").equals(goodsId))
				return r;
		return null;
	}

	static Map<String, String> record(String kind, Map<String, String> user, String goodsId) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("user_id", user.get("id"));
		r.put("goods_id", goodsId);
		rows(kind).add(r);
		return r;
	}

	static String[] spec(Map<String, String> g) {
		return g.get("spec").split(";");
	}

	/** Pieces of the goods in the user's orders (their order_good lines). */
	static int bought(Map<String, String> user, String goodsId) {
		int sum = 0;
		for (Map<String, String> o : OrderPaths.lines("order", "user_id", user.get("id")))
			for (Map<String, String> line : OrderPaths.lines("order_good", "order_id", o.get("id")))
				if (line.get("good_id").equals(goodsId))
					sum += Integer.parseInt(line.get("buy_sum"));
		return sum;
	}

	static Map<String, String> info(Call c) throws Fail {
		for (Map<String, String> g : rows("good"))
			if (g.get("code").equals(c.get("goods_code")))
				return g;
		return good(c.get("goods_id"));
	}

	/** A logged-in user's view of the goods: it goes to the top of the user's history (zj), once. */
	static Map<String, String> viewed(Call c, Map<String, String> g) {
		Map<String, String> user = sessions.get(c.get("sid"));
		if (user != null) {
			rows("zj").remove(row("zj", user, g.get("id")));
			record("zj", user, g.get("id"));
		}
		return g;
	}

	/** The goods of the group whose spec values are the request's items. */
	static Map<String, String> variant(Call c) throws Fail {
		NodeList items = c.req.getElementsByTagName("item");
		for (Map<String, String> g : rows("good")) {
			boolean match = g.get("goodsgroup_id").equals(c.get("goodsgroup_id"));
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				int n = Integer.parseInt(item.getAttribute("id")) - 1;
				match &= n < spec(g).length && spec(g)[n].split(":")[1].equals(item.getAttribute("value"));
			}
			if (match)
				return g;
		}
		throw new Fail("1", "该规格暂无商品");
	}

	/** The goods detail shape (good with its pictures, comments, params, origin, supplier). */
	static String detail(Call c, Map<String, String> g) {
		Map<String, String> user = sessions.get(c.get("sid"));
		StringBuilder imgs = new StringBuilder(), params = new StringBuilder();
		for (String img : g.getOrDefault("imgs", "").split(","))
			if (!img.isEmpty())
				imgs.append(el("x_img", esc(c.url(img))));
		for (int i = 0; i < spec(g).length; i++)
			params.append(el("item", "", "id", String.valueOf(i + 1), "name", spec(g)[i].split(":")[0], "value", spec(g)[i].split(":")[1]));
		int comments = 0;
		for (Map<String, String> r : rows("comment"))
			comments += g.get("id").equals(r.get("goods_id")) ? 1 : 0;
		boolean recommended = false;
		for (Map<String, String> r : rows("recommend"))
			recommended |= r.get("goods_id").equals(g.get("id"));
		String inner = el("img", esc(c.url(g.get("img")))) + el("imglist", imgs.toString()) + el("comment", "", "sum", String.valueOf(comments))
				+ el("buypare", params.toString()) + el("jkd", esc(g.getOrDefault("origin", ""))) + el("xsm", esc(g.getOrDefault("supplier", "")));
		return el("good", inner, "id", g.get("id"), "name", g.get("name"), "code", g.get("code"), "brand", brandImg(c, g),
				"status", g.getOrDefault("status", "1"), "ori_price", g.get("ori_price"), "now_price", g.get("now_price"), "is_recommend", recommended ? "1" : "0",
				"is_collect", user != null && row("collect", user, g.get("id")) != null ? "1" : "0", "s_ldate", g.getOrDefault("s_ldate", ""),
				"e_ldate", g.getOrDefault("e_ldate", ""), "sales_sum", BrowsePaths.stat(g, "sum"),
				"deliver_time", g.getOrDefault("deliver_time", ""), "inventory_sum", g.get("inventory_sum"), "s_lsum", g.get("s_lsum"),
				"s_lsum_buy", String.valueOf(user == null ? 0 : bought(user, g.get("id"))));
	}

	static String brandImg(Call c, Map<String, String> g) {
		return c.url(BrowsePaths.find("brand", g.get("brand_id")).get("img"));
	}

	/** The group id, then each spec name with the values its goods have. */
	static void group(Call c) throws Fail {
		String group = good(c.get("goods_id")).get("goodsgroup_id");
		Map<String, List<String>> values = new LinkedHashMap<>();
		for (Map<String, String> g : rows("good"))
			if (g.get("goodsgroup_id").equals(group))
				for (String s : spec(g)) {
					List<String> list = values.computeIfAbsent(s.split(":")[0], k -> new ArrayList<>());
					if (!list.contains(s.split(":")[1]))
						list.add(s.split(":")[1]);
				}
		StringBuilder items = new StringBuilder();
		int id = 0;
		for (Map.Entry<String, List<String>> e : values.entrySet()) {
			StringBuilder v = new StringBuilder();
			for (String value : e.getValue())
				v.append(el("value", "", "name", value));
			items.append(el("item", v.toString(), "id", String.valueOf(++id), "name", e.getKey()));
		}
		c.add(el("goodsgroup", "", "id", group)).add(el("itemlist", items.toString()));
	}

	/** Collects the goods, or un-collects it when collected. */
	static void collect(Call c) throws Fail {
		Map<String, String> user = c.user(), r = row("collect", user, good(c.get("goods_id")).get("id"));
		if (r == null)
			record("collect", user, c.get("goods_id"));
		else
			rows("collect").remove(r);
	}

	/** The user's collected goods, a page of them. */
	static void collectList(Call c) throws Fail {
		Map<String, String> user = c.user();
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : rows("collect"))
			if (r.get("user_id").equals(user.get("id")))
				list.add(good(r.get("goods_id")));
		c.add(el("good_list", BrowsePaths.goods(c, BrowsePaths.page(c, list))));
	}

	/**
	 * Puts the request's goods into the cart: added to what is there (a sum below 1 adds one) or,
	 * for a change, set. Refused beyond the stock or what the user may still buy of a limited goods.
	 */
	static void cartSet(Call c, boolean add) throws Fail {
		Map<String, String> user = c.user();
		Element item = (Element) c.req.getElementsByTagName("goods").item(0);
		Map<String, String> g = good(item.getAttribute("id")), r = row("cart", user, g.get("id"));
		int sum = Integer.parseInt(item.getAttribute("sum")), limit = Integer.parseInt(g.get("s_lsum"));
		sum = add ? Math.max(sum, 1) + (r == null ? 0 : Integer.parseInt(r.get("sum"))) : sum;
		if (sum > Integer.parseInt(g.get("inventory_sum")))
			throw new Fail("1", "库存不足");
		if (limit > 0 && sum > limit - bought(user, g.get("id")))
			throw new Fail("1", "超出限购数量");
		(r == null ? record("cart", user, g.get("id")) : r).put("sum", String.valueOf(sum));
	}

	/** goods_id: the goods ids comma-joined, or "0" for the whole cart. */
	static void cartDelete(Call c) throws Fail {
		Map<String, String> user = c.user();
		List<String> ids = List.of(c.get("goods_id").split(","));
		rows("cart").removeIf(r -> r.get("user_id").equals(user.get("id")) && (ids.contains("0") || ids.contains(r.get("goods_id"))));
	}

	static void cartList(Call c) throws Fail {
		Map<String, String> user = c.user();
		StringBuilder s = new StringBuilder();
		int pieces = 0;
		double total = 0;
		for (Map<String, String> r : rows("cart"))
			if (r.get("user_id").equals(user.get("id"))) {
				Map<String, String> g = good(r.get("goods_id")), c2 = BrowsePaths.find("class2", g.get("class2_id")),
						c1 = BrowsePaths.find("class1", c2.get("class1_id"));
				int sum = Integer.parseInt(r.get("sum"));
				double line = BrowsePaths.price(g) * sum;
				pieces += sum;
				total += line;
				s.append(el("good", el("img", esc(c.url(g.get("img")))), "id", g.get("id"), "name", g.get("name"), "code", g.get("code"),
						"brand", brandImg(c, g), "status", g.getOrDefault("status", "1"), "ori_price", g.get("ori_price"),
						"now_price", g.get("now_price"), "s_ldate", g.getOrDefault("s_ldate", ""), "e_ldate", g.getOrDefault("e_ldate", ""),
						"deliver_time", g.getOrDefault("deliver_time", ""), "buy_sum", r.get("sum"), "total_price", String.format("%.2f", line),
						"class1_id", c1.get("id"), "class2_id", c2.get("id"), "class1_name", c1.get("name"), "class2_name", c2.get("name"),
						"inventory_sum", g.get("inventory_sum"), "s_lsum", g.get("s_lsum"), "s_lsum_buy", String.valueOf(bought(user, g.get("id")))));
			}
		c.attr("all_goods", String.valueOf(pieces)).attr("total_price", String.format("%.2f", total)).add(el("good_list", s.toString()));
	}
}
