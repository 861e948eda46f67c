/*
 * Activity that hosts a ShopCartFragment in its container and passes network results on to it.
 * initView adds the fragment, created with true. onResponse runs the base handling, then forwards
 * list, modify and delete responses to onCartResult. onError forwards only list-request failures,
 * and only once the fragment exists.
 */
package com.selnovia.any.go.user.ui.shopcart;

import android.os.Bundle;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.net.shop.ShopCartListRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.shopcart2.ShopCartFragment;

import org.cj.net.request.BaseRequest;

public class ShopCart extends Base {

    ShopCartFragment shopCartFragment;

    @Override
    public void initView(Bundle args) {
        setContentView(R.layout.shopcart_container);

        shopCartFragment = new ShopCartFragment(true);

        // The field is set before this commit, so responses that arrive later can reach the
        // fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.container, shopCartFragment).commit();
    }

    @Override
    public void onResponse(BaseRequest request, String d) throws Exception {
        super.onResponse(request, d);
        if (request instanceof ShopCartListRequest) {
            // All three branches call the same method; other request types get only the Base
            // handling.
            shopCartFragment.onCartResult(request, d);
        } else if (request instanceof com.selnovia.any.go.user.net.shop.ShopCartModifyRequest) {
            shopCartFragment.onCartResult(request, d);
        } else if (request instanceof com.selnovia.any.go.user.net.shop.ShopCartDeleteRequest) {
            shopCartFragment.onCartResult(request, d);
        }
    }

    @Override
    public void onError(BaseRequest request, Throwable e) {
        super.onError(request, e);
        if (request instanceof ShopCartListRequest && null != shopCartFragment) {
            shopCartFragment.onCartError(request, e);
        }
    }
}
