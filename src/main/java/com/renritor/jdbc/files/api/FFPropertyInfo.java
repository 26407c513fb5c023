/*
 * Describes one connection property: its name, default, description, allowed values and the parser
 * from its text form, built step by step through a builder.
 */
package com.renritor.jdbc.files.api;

import java.util.function.Function;

/**
 * value is the default; a null choices array means the property has no fixed set of values.
 */
public record FFPropertyInfo<T>(String name, T value, String description, T[] choices, Function<String, T> parser) {

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /**
     * Every field left unset stays null in the built property.
     */
    public static final class Builder<T> {
        private String name;
        private T value;
        private String description;
        private T[] choices;
        private Function<String, T> parser;

        public Builder<T> withName(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> withValue(T value) {
            this.value = value;
            return this;
        }

        public Builder<T> withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder<T> withChoices(T[] choices) {
            this.choices = choices;
            return this;
        }

        public Builder<T> withParser(Function<String, T> parser) {
            this.parser = parser;
            return this;
        }

        /**
         * Builds without checks, so a missing name or parser only shows up when the property is
         * used.
         */
        public FFPropertyInfo<T> build() {
            return new FFPropertyInfo<>(name, value, description, choices, parser);
        }
    }
}
