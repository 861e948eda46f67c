/*
 * Handles a tap on one slide of the HomeFragment banner slider. Each listener is bound to one
 * banner index. A tap stops auto-cycling and then opens a screen chosen by that banner's type.
 */
package com.selnovia.any.go.user.ui.shopcart2;

import android.content.Intent;

import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.ui.web.AdvDetail;

import org.cj.view.slider.library.SliderTypes.BaseSliderView;

class BannerClickListener implements BaseSliderView.OnSliderClickListener {
    final HomeFragment fragment;
    /**
     * Fixed when the listener is created, and read from fragment.banners on every click. If the
     * list is later replaced, this index points at whatever entry now sits there.
     */
    final int position;

    BannerClickListener(HomeFragment homeFragment, int i) {
        this.position = i;
        this.fragment = homeFragment;
    }

    @Override
    public void onSliderClick(BaseSliderView sliderView) {
        // Runs before the type check, so auto-cycling also stops for banners of any other type,
        // which open nothing.
        this.fragment.slider.stopAutoCycle();
        // Type 1 opens GoodsDetail with a "goods_id" extra, and type 2 opens AdvDetail with an
        // "adv_id" extra. For example, a banner of type 2 with advId 7 starts AdvDetail with
        // adv_id 7.
        if (this.fragment.banners.get(this.position).getType() == 1) {
            Intent intent = new Intent(this.fragment.getActivity(), GoodsDetail.class);
            intent.putExtra("goods_id", this.fragment.banners.get(this.position).getGoodsId());
            this.fragment.getActivity().startActivity(intent);
        } else if (this.fragment.banners.get(this.position).getType() == 2) {
            Intent intent = new Intent(this.fragment.getActivity(), AdvDetail.class);
            intent.putExtra("adv_id", this.fragment.banners.get(this.position).getAdvId());
            this.fragment.getActivity().startActivity(intent);
        }
    }
}
