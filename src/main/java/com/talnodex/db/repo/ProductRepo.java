/*
 * Queries the product table in the current session's dao, where rows form a tree through
 * parentCode. An isProduct value of 1 marks products, and 0 marks rows whose children are walked
 * further. Every query except the lookups by id and code keeps only rows with actionType 1 or 2.
 * The product lists also filter isSale by the values passed in. expandIds walks the tree below
 * given codes, listPage and searchPage page the results, and the searches match name or namePy.
 */
package com.talnodex.db.repo;

import android.text.TextUtils;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ProductTbDao;
import com.talnodex.db.entity.ProductEntity;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductRepo extends DaoRepository<ProductTbDao, ProductEntity, String> {

    @Override
    protected ProductTbDao createSessionDao() {
        return getProductDao();
    }

    protected ProductTbDao getProductDao() {
        return DatabaseManager.getSession().getProductTbDao();
    }

    /**
     * Expands each given code into itself plus every code below it. Results for different inputs
     * are appended without merging, so a code reached from two inputs appears twice.
     */
    public ArrayList<String> expandIds(ArrayList<String> productIds) {
        ArrayList<String> values = new ArrayList<>();
        for(String level:productIds){
            values.addAll(collectChildIds(level));
        }
        return values;
    }

    /**
     * Recursive depth-first walk. It adds parentCode, then adds the subtree of each child that has
     * actionType 1 or 2 and isProduct 0. Children with isProduct 1 are fetched but never added.
     * Example: A has children B (isProduct 0) and C (isProduct 1), and B has child D (isProduct
     * 0); the result is A, B and D.
     */
    private Set<String> collectChildIds(String parentCode){
        Set<String> ids = new HashSet<>();
        ids.add(parentCode);
        QueryBuilder<ProductEntity> queryBuilder = newQueryBuilder();
        queryBuilder.where(ProductTbDao.Properties.parentCode.eq(parentCode),
                ProductTbDao.Properties.actionType.in("1", "2"));
        List<ProductEntity> list = queryBuilder.build().forCurrentThread().list();
        for(ProductEntity p:list){
            if(p.getIsProduct().equals("0")){
                ids.addAll(collectChildIds(p.getCode()));
            }
        }
        return ids;
    }

    /**
     * pageIndex starts at 1: page 3 with pageSize 20 skips 40 rows and returns up to the next 20,
     * ordered by namePy. With no productIds, all products passing the sale filter are paged. With
     * productIds, only products whose direct parent code is in the list are paged, so deeper
     * products appear only if their own parent codes are listed too, as expandIds produces.
     */
    public List<ProductEntity> listPage(int pageIndex, int pageSize, ArrayList<String> productIds, ArrayList<String> values){
        if(productIds == null || productIds.size() == 0){
            //无产品组筛选
            return newQueryBuilder()
                    .where(
                            ProductTbDao.Properties.isProduct.eq("1"),
                            ProductTbDao.Properties.isSale.in(values),
                            ProductTbDao.Properties.actionType.in("1", "2")
                    )
                    .orderAsc(ProductTbDao.Properties.namePy)
                    .offset((pageIndex - 1) * pageSize)
                    .limit(pageSize)
                    .build()
                    .forCurrentThread()
                    .list();
        } else {
            //有产品组筛选
            return newQueryBuilder()
                    .where(
                            ProductTbDao.Properties.isProduct.eq("1"),
                            ProductTbDao.Properties.isSale.in(values),
                            ProductTbDao.Properties.parentCode.in(productIds),
                            ProductTbDao.Properties.actionType.in("1", "2")
                    )
                    .orderAsc(ProductTbDao.Properties.namePy)
                    .offset((pageIndex - 1) * pageSize)
                    .limit(pageSize)
                    .build()
                    .forCurrentThread()
                    .list();

        }
    }

    public List<ProductEntity> searchProducts(String keyword, ArrayList<String> values) {
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword falls back to every product with isProduct 1 that passes the sale
            // filter, with no paging.
            return listByCategory("1",values);
        } else {
            QueryBuilder<ProductEntity> builder = newQueryBuilder();
            builder.where(
                    builder.and(
                            ProductTbDao.Properties.isProduct.eq("1"),
                            ProductTbDao.Properties.isSale.in(values),
                            ProductTbDao.Properties.actionType.in("1", "2"),
                            builder.or(
                                    ProductTbDao.Properties.name.like(keyword),
                                    ProductTbDao.Properties.namePy.like(keyword)
                            )
                    )
            );

            return builder.build().forCurrentThread().list();
        }
    }

    /**
     * Lists rows with the given isProduct value and any of the isSale values, dropping rows whose
     * actionType is not 1 or 2.
     */
    public List<ProductEntity> listByCategory(String isProduct,ArrayList<String> isSale) {
        return  newQueryBuilder().where(
                ProductTbDao.Properties.isProduct.eq(isProduct),
                ProductTbDao.Properties.isSale.in(isSale),
                ProductTbDao.Properties.actionType.in("1", "2")
        ).build().forCurrentThread().list();
    }

    /**
     * unique returns null when no row matches and throws when more than one row matches.
     */
    public ProductEntity findById(String productId){

        return newQueryBuilder().where(
                ProductTbDao.Properties.id.eq(productId)
        ).build().forCurrentThread().unique();
    }

    public ProductEntity findByCode(String code) {
        // An empty or null code returns null without running a query.
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        return newQueryBuilder().where(
                ProductTbDao.Properties.code.eq(code)
        ).build().forCurrentThread().unique();
    }

    /**
     * Returns direct children only, with no recursion and no isProduct filter.
     */
    public List<ProductEntity> listByParentId(String parentId) {
        return newQueryBuilder().where(
                ProductTbDao.Properties.parentCode.eq(parentId),
                ProductTbDao.Properties.actionType.in("1", "2")
        ).build().forCurrentThread().list();
    }

    @Override
    public void saveOrReplace(ProductEntity productEntity) {
        // Every row saved through this override is stamped with actionType 2, so it passes the
        // actionType filters of the queries above.
        productEntity.setActionType("2");
        getDao().insertOrReplace(productEntity);
    }

    /**
     * Applies the same filters as searchProducts with a keyword, but paged: limit is the page size
     * and pageIndex starts at 1, so pageIndex 2 with limit 10 returns matches 11 to 20. No order
     * is set, so page contents follow the database's row order.
     */
    public List<ProductEntity> searchPage(String text,int limit,int pageIndex,ArrayList<String> values){
        QueryBuilder<ProductEntity> builder = newQueryBuilder();
        builder.where(builder.and(
                    ProductTbDao.Properties.isProduct.eq("1"),
                    ProductTbDao.Properties.isSale.in(values),
                    ProductTbDao.Properties.actionType.in("1", "2"),
                    builder.or(
                            ProductTbDao.Properties.name.like(text),
                            ProductTbDao.Properties.namePy.like(text)
                    )
        )).limit(limit).offset((pageIndex-1)*limit);
        // Lists straight from the builder, without the forCurrentThread step the other queries
        // use.
        return builder.list();
    }
}
