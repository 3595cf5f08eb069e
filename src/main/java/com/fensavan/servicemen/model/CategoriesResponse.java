package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of bookings/categories.json: the categories a handyman can pick as his expertise.
 */
public class CategoriesResponse {
    private boolean error;
    private List<Category> categories;

    public boolean isError() {
        return error;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * One category; the sign-up screen also builds its placeholder entry with id 0.
     */
    public static class Category {
        private String category_name;
        private int id;

        public Category(String category_name, int id) {
            this.category_name = category_name;
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getId() {
            return id;
        }
    }
}
