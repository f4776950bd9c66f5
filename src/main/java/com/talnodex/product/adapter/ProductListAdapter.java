/*
 * Shows products in a list, one row each with name, type and a joined specification text. Rows for
 * products with a non-empty id carry that id under tag R.id.data, plus the click listener given
 * through setOnItemClickListener. The list is kept as passed and not copied, and a null list
 * counts as zero rows. getView inflates only when no view is offered; otherwise it overwrites the
 * texts of the reused row.
 */
package com.talnodex.product.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.entity.ProductStandard;
import com.talnodex.util.ViewUtil;
import com.talnodex.waiqin.R;

import java.util.Iterator;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private List<ProductEntity> products;
    private View.OnClickListener itemClickListener;
    private LayoutInflater inflater;

    public ProductListAdapter(List<ProductEntity> products) {
        this.products=products;
        initInflater();
    }

    private void initInflater(){
        // Built once from the application context and reused for every row.
        inflater = LayoutInflater.from(SOSApplication.getAppContext());
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return products == null? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return getProduct(i);
    }

    public ProductEntity getProduct(int position){
        // There is no bounds check here, so List.get throws for a bad position; getView checks the
        // range before calling it.
        return products.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with no parent only when there is no view to reuse.
            view = inflater.inflate(R.layout.item_product_service_list, null);
        }
        View viewTop = ViewUtil.findView(R.id.view, view, R.id.view_line_top);
        TextView tvName = (TextView) ViewUtil.findView(R.id.view,view,R.id.name);
        TextView tvClassic = (TextView) ViewUtil.findView(R.id.view,view,R.id.classic);
        TextView tvStandrad = (TextView) ViewUtil.findView(R.id.view,view,R.id.standard);
        // Only the first row shows the top line. INVISIBLE keeps its space, so all rows keep the
        // same layout.
        if(position == 0) {
            viewTop.setVisibility(View.VISIBLE);
        }else{
            viewTop.setVisibility(View.INVISIBLE);
        }
        // Stays true when the position is out of range or the product is null, so the texts are
        // blanked and a reused row shows no old product.
        boolean destroyView = true;
        if(position >= 0 && position < getCount()){
            ProductEntity productEntity = getProduct(position);
            if(productEntity != null){
                destroyView = false;
                tvName.setText(productEntity.getName());      //商品名
                tvClassic.setText(productEntity.getType());  //品类
                tvStandrad.setText(formatSpecs(productEntity));  //规格
                // The listener and the R.id.data tag are set only when a listener exists and the
                // product id is non-empty.
                if(itemClickListener != null){
                    String id = productEntity.getId();
                    if(!TextUtils.isEmpty(id)){
                        view.setTag(R.id.data, id);
                        view.setOnClickListener(itemClickListener);
                    }
                }
            }
        }
        if(destroyView ){
            tvName.setText("");
            tvClassic.setText("");
            tvStandrad.setText("");
        }
        return view;
    }

    //格式化商品的规格信息，规格名 , 规格名 , 规格名
    private String formatSpecs(ProductEntity productEntity) {
        String result = "";
        List<ProductStandard> sps = productEntity.getProductStandardList();
        if(sps != null && sps.size()>0){
            Iterator<ProductStandard> iterator = productEntity.getProductStandardList().iterator();
            String split = " , ";
            while (iterator.hasNext()){
                ProductStandard sp = iterator.next();
                result += sp.getName()+split;

            }
            if(result.length()>0){
                // Cuts the final separator, three characters long, that the loop leaves behind.
                result = result.substring(0, result.length()-split.length());
            }

        }else{
            result = StringResources.getString(R.string.zanwuguige);
        }

        return result;
    }
}
