package apps.batterysaver.fastcharger.recommend;

import com.brilalor.marketplace.Marketplace;

final class RecommendLoader implements Runnable {
    final RecommendAppFragment fragment;

    RecommendLoader(RecommendAppFragment fragment){
       this.fragment = fragment;
    }
    @Override
     public final void run(){
        final Marketplace marketplace = new Marketplace();
        this.fragment.setMarketplace(marketplace);
     }
}
