package shopserver;

import static shopserver.ShopServer.el;
import static shopserver.ShopServer.esc;
import static shopserver.ShopServer.pick;
import static shopserver.ShopServer.rows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Browsing in the shop-server stand-in: adverts, the home page of a city, specials, recommended
 * goods, activity groups, brands and the goods search, all from the seeded catalogue.
 */
class BrowsePaths {

	static void put() {
		ShopServer.PATHS.put("yh_adv_mylist_1_0.do", BrowsePaths::adverts);
		ShopServer.PATHS.put("yh_user_index_1_0.do", BrowsePaths::home);
		ShopServer.PATHS.put("yh_user_index_recommend_1_0.do", c -> c.add(goods(c, page(c, recommended()))));
		ShopServer.PATHS.put("yh_user_index_tejia_1_0.do", c -> c.add(goods(c, page(c, specials()))));
		ShopServer.PATHS.put("yh_user_huodong_1_0.do", c -> c.add(goods(c, activityGoods(find("huodong", c.get("huodong_id"))))));
		ShopServer.PATHS.put("yh_user_pinpailist_1_0.do", BrowsePaths::brands);
		ShopServer.PATHS.put("yh_user_goods_search_1_0.do", c -> c.add(el("good_list", goods(c, page(c, search(c))))));
		ShopServer.PAGES.put("yh_advinfo_1_0.html", c -> {
			Map<String, String> adv = find("adv", c.get("adv_id"));
			c.add("<h1>" + esc(adv.get("tilte")) + "</h1><img src=\"/" + esc(adv.get("img")) + "\">");
		});
	}

	static Map<String, String> find(String kind, String id) {
		for (Map<String, String> r : rows(kind))
			if (r.get("id").equals(id))
				return r;
		return null;
	}

	static List<Map<String, String>> ofCity(String kind, ShopServer.Call c) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows(kind))
			if (r.get("city_id").equals(c.get("city_id")))
				out.add(r);
		return out;
	}

	/** The price paid: the special price when there is one. */
	static double price(Map<String, String> g) {
		return Double.parseDouble(g.get("now_price").equals("-1") ? g.get("ori_price") : g.get("now_price"));
	}

	static String stat(Map<String, String> g, String name) {
		Map<String, String> s = null;
		for (Map<String, String> r : rows("sales"))
			if (r.get("goods_id").equals(g.get("id")))
				s = r;
		return s == null ? "0" : s.get(name);
	}

	static List<Map<String, String>> recommended() {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows("recommend"))
			out.add(find("good", r.get("goods_id")));
		return out;
	}

	static List<Map<String, String>> specials() {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> g : rows("good"))
			if (!g.get("now_price").equals("-1"))
				out.add(g);
		return out;
	}

	static List<Map<String, String>> activityGoods(Map<String, String> huodong) {
		List<Map<String, String>> out = new ArrayList<>();
		for (String id : huodong.get("goods").split(","))
			out.add(find("good", id));
		return out;
	}

	/** The sum goods from the start_id-th (1 = the first). */
	static List<Map<String, String>> page(ShopServer.Call c, List<Map<String, String>> all) {
		int from = Math.max(Integer.parseInt(c.get("start_id")) - 1, 0);
		return all.subList(Math.min(from, all.size()), Math.min(from + Integer.parseInt(c.get("sum")), all.size()));
	}

	/** The goods list shape: good@... › img. */
	static String goods(ShopServer.Call c, List<Map<String, String>> list) {
		StringBuilder s = new StringBuilder();
		for (Map<String, String> g : list) {
			boolean recommended = false;
			for (Map<String, String> r : rows("recommend"))
				recommended |= r.get("goods_id").equals(g.get("id"));
			s.append(el("good", el("img", esc(c.url(g.get("img")))), "id", g.get("id"), "name", g.get("name"),
					"code", g.get("code"), "brand", c.url(find("brand", g.get("brand_id")).get("img")),
					"ori_price", g.get("ori_price"), "now_price", g.get("now_price"), "sales_sum", stat(g, "sum"),
					"s_lsum", g.get("s_lsum"), "is_recommend", recommended ? "1" : "0"));
		}
		return s.toString();
	}

	static void adverts(ShopServer.Call c) {
		StringBuilder s = new StringBuilder();
		for (Map<String, String> a : ofCity("adv", c))
			s.append(el("adv", el("img", esc(c.url(a.get("img")))) + el("goods_id", esc(a.get("goods_id"))), pick(a, "id", "type", "tilte")));
		c.add(el("advlist", s.toString()));
	}

	static void home(ShopServer.Call c) {
		StringBuilder classes = new StringBuilder(), groups = new StringBuilder(), specials = new StringBuilder(),
				vouchers = new StringBuilder();
		for (Map<String, String> c1 : rows("class1")) {
			StringBuilder inner = new StringBuilder(el("img", esc(c.url(c1.get("img")))));
			for (Map<String, String> c2 : rows("class2"))
				if (c2.get("class1_id").equals(c1.get("id")))
					inner.append(el("class2", el("img", esc(c.url(c2.get("img")))), pick(c2, "id", "name", "pinyin")));
			classes.append(el("class1", inner.toString(), pick(c1, "id", "name", "pinyin")));
		}
		for (Map<String, String> h : ofCity("huodong", c)) {
			StringBuilder inner = new StringBuilder(el("img", esc(c.url(h.get("img")))));
			for (Map<String, String> g : activityGoods(h))
				inner.append(el("good", "", "id", g.get("id"), "name", g.get("name"), "brand",
						c.url(find("brand", g.get("brand_id")).get("img")), "now_price", g.get("now_price"), "img", c.url(g.get("img"))));
			groups.append(el("huodong", inner.toString(), pick(h, "id", "name", "type")));
		}
		specials.append(goods(c, specials()));
		for (Map<String, String> v : rows("voucher"))
			vouchers.append(el("kajuan", "", pick(v, "id", "name")));
		c.add(el("good_classlist", classes.toString())).add(el("huodong_list", groups.toString()))
				.add(el("tejia_list", specials.toString())).add(el("kajuan_list", vouchers.toString()));
	}

	/** Brands grouped by top category: the brands with goods in it. */
	static void brands(ShopServer.Call c) {
		for (Map<String, String> c1 : rows("class1")) {
			StringBuilder inner = new StringBuilder(el("img", esc(c.url(c1.get("img")))));
			for (Map<String, String> b : rows("brand")) {
				boolean has = false;
				for (Map<String, String> g : rows("good"))
					has |= g.get("brand_id").equals(b.get("id")) && find("class2", g.get("class2_id")).get("class1_id").equals(c1.get("id"));
				if (has)
					inner.append(el("pingpai", el("img", esc(c.url(b.get("img")))), pick(b, "id", "name")));
			}
			c.add(el("pinpai_list", inner.toString(), pick(c1, "id", "name")));
		}
	}

	/** sort_type 1 = price low to high, 2 = high to low, 3 = sales, 4 = popularity, else catalogue order. */
	static List<Map<String, String>> search(ShopServer.Call c) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> g : rows("good")) {
			Map<String, String> c2 = find("class2", g.get("class2_id"));
			if (g.get("name").contains(c.get("search_key")) && matches(c.get("class1_id"), c2.get("class1_id"))
					&& matches(c.get("class2_id"), c2.get("id")) && matches(c.get("pinpai_id"), g.get("brand_id")))
				out.add(g);
		}
		List<Comparator<Map<String, String>>> sorts = Arrays.asList(Comparator.comparingDouble(BrowsePaths::price),
				Comparator.comparingDouble(BrowsePaths::price).reversed(),
				Comparator.comparingInt(g -> -Integer.parseInt(stat(g, "sum"))),
				Comparator.comparingInt(g -> -Integer.parseInt(stat(g, "hits"))));
		int sort = Integer.parseInt(c.get("sort_type"));
		if (sort >= 1 && sort <= 4)
			out.sort(sorts.get(sort - 1));
		return out;
	}

	static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals(value);
	}
}
