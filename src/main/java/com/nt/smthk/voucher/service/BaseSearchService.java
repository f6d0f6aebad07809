/*
 * Translates grid filter and sort descriptors into JPA Criteria predicates and Spring Data page
 * requests for the CRUD services. parseFilter recurses through the filter tree: a leaf with an
 * operator becomes one comparison on a property path, after its raw value is converted to the
 * property's type read from the bean class, and a branch with a logic word combines its children.
 * Anything it cannot interpret becomes an empty and, which matches all rows.
 */
package com.nt.smthk.voucher.service;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import optimus.webframework.core.json.DataSourceRequest;
import optimus.webframework.core.utils.DateUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public abstract class BaseSearchService {
	// Log
	private static final Logger log = Logger.getLogger(BaseSearchService.class);

	/**
	 * Debug-only trace of the filter tree; each level of nesting raises the printed level by one,
	 * and nothing is built or returned.
	 */
	protected void recursiveLogFilter(DataSourceRequest.FilterDescriptor filter, int level) {
		if (log.isDebugEnabled()) {
			log.debug("====================================================================================");
			log.debug("filter[" + level + "] ignorefilter[" + filter.shouldIgnoreFilter() + "]");
			if (! StringUtils.isEmpty(filter.getOperator())) {
				log.debug("filter[" + level + "] condition " + filter.getField() + " " + filter.getOperator() + " [" + filter.getValue() + "]");
			}
			if ((! StringUtils.isEmpty(filter.getLogic())) && ((filter.getFilters() != null) && (! filter.getFilters().isEmpty()))) {
				log.debug("filter[" + level + "] logic[" + filter.getLogic() + "]");
				for (DataSourceRequest.FilterDescriptor eachFilter : filter.getFilters()) {
					this.recursiveLogFilter(eachFilter, level + 1); // next level
				}
			}
		}
	}

	protected Predicate parseFilter(DataSourceRequest.FilterDescriptor filter, int level, Root<?> root, CriteriaBuilder cb, Class<?> beanClass) throws IntrospectionException, ParseException {
		// A non-empty operator marks a leaf; any child filters on such a node are ignored.
		if (! StringUtils.isEmpty(filter.getOperator())) {
			String queryField = filter.getField();
			// The value is converted before the switch, so even isnull needs the field to name a
			// real property with a getter and a setter.
			Object queryValue = parseValue(filter.getField(), filter.getValue(), beanClass);
			switch (filter.getOperator()) {
			case "eq":
				return cb.equal(this.<Object> parsePath(root, queryField), queryValue);
			case "neq":
				return cb.notEqual(this.<Object> parsePath(root, queryField), queryValue);
			case "startswith":
				// Both sides are upper-cased, so the match ignores case: startswith "ab" on "Abc"
				// compares "ABC" with "AB%". The value is cast to String, so these operators
				// expect a String property.
				return cb.like(cb.upper(this.<String> parsePath(root, queryField)), StringUtils.upperCase((String) queryValue) + "%");
			case "endswith":
				return cb.like(cb.upper(this.<String> parsePath(root, queryField)), "%" + StringUtils.upperCase((String) queryValue));
			case "contains":
				return cb.like(cb.upper(this.<String> parsePath(root, queryField)), "%" + StringUtils.upperCase((String) queryValue) + "%");
			case "doesnotcontain":
				return cb.notLike(cb.upper(this.<String> parsePath(root, queryField)), "%" + StringUtils.upperCase((String) queryValue) + "%");
			// Both forms test SQL NULL only; an empty string does not match.
			case "isnull":
			case "isnullorempty":
				return cb.isNull(this.<Object> parsePath(root, queryField));
			case "isnotnull":
			case "isnotnullorempty":
				return cb.isNotNull(this.<Object> parsePath(root, queryField));
			case "gt":
				return cb.greaterThan(this.<Comparable> parsePath(root, queryField), (Comparable) queryValue);
			case "gte":
				return cb.greaterThanOrEqualTo(this.<Comparable> parsePath(root, queryField), (Comparable) queryValue);
			case "lt":
				return cb.lessThan(this.<Comparable> parsePath(root, queryField), (Comparable) queryValue);
			case "lte":
				return cb.lessThanOrEqualTo(this.<Comparable> parsePath(root, queryField), (Comparable) queryValue);
			case "in":
			case "notin":
			case "regexp":
			default:
				// Unsupported operators are logged and replaced by an always-true predicate, so
				// that leaf stops restricting the results.
				log.warn("not implemented filter[" + level + "] condition " + queryField + " " + filter.getOperator() + " [" + queryValue + "]");
				return andTogether(new ArrayList<>(), cb);
			}
		} else {
			// A branch needs both a logic word and at least one child; otherwise it drops to the
			// match-all return at the end.
			if ((! StringUtils.isEmpty(filter.getLogic())) && ((filter.getFilters() != null) && (! filter.getFilters().isEmpty()))) {
				List<Predicate> predicates = new ArrayList<>();
				for (DataSourceRequest.FilterDescriptor eachFilter : filter.getFilters()) {
					predicates.add(parseFilter(eachFilter, level + 1, root, cb, beanClass)); // next level
				}
				switch (filter.getLogic()) {
				case "and":
					return andTogether(predicates, cb);
				case "or":
					return orTogether(predicates, cb);
				default:
					log.warn("not implemented logic[" + filter.getLogic() + "]");
					return andTogether(predicates, cb);
				}
			}
		}
		return andTogether(new ArrayList<>(), cb);
	}

	/**
	 * Dotted names walk nested attributes. For example, "vendor.name" gives
	 * root.get("vendor").get("name").
	 */
	private <T> Path<T> parsePath(Root<?> root, String queryField) {
		// StringUtils.split treats repeated dots as one, so "vendor..name" walks the same path as
		// "vendor.name".
		if (StringUtils.contains(queryField, ".")) {
			Path<T> path = null;
			for (String field : StringUtils.split(queryField, ".")) {
				path = (path == null ? root.get(field) : path.get(field));
			}
			return path;
		} else {
			return root.get(queryField);
		}
	}

	private Object parseValue(String queryField, Object value, Class<?> beanClass) throws ParseException, IntrospectionException {
		Class<?> type = null;
		if (StringUtils.contains(queryField, ".")) {
			for (String field : StringUtils.split(queryField, ".")) {
				// Each segment's property type becomes the class searched for the next segment,
				// following the same walk as parsePath.
				type = (new PropertyDescriptor(field, (type == null ? beanClass : type))).getPropertyType();
			}
		} else {
			type = (new PropertyDescriptor(queryField, beanClass)).getPropertyType();
		}
		// convert the filter value to the property's type
		if (value == null) {
			return value;
		} else if (type == Date.class) {
			// Each branch trims the text first; a value that does not parse throws, for example
			// NumberFormatException from the numeric branches.
			return DateUtils.fromJSON(value.toString().trim());
		} else if (type == BigDecimal.class) {
			return new BigDecimal(value.toString().trim());
		} else if (type == BigInteger.class) {
			return new BigInteger(value.toString().trim());
		} else if (type == Double.class) {
			return Double.valueOf(value.toString().trim());
		} else if (type == Float.class) {
			return Float.valueOf(value.toString().trim());
		} else if (type == Long.class) {
			return Long.valueOf(value.toString().trim());
		} else if (type == Integer.class) {
			return Integer.valueOf(value.toString().trim());
		} else if (type == Short.class) {
			return Short.valueOf(value.toString().trim());
		} else if (type == String.class) {
			return value.toString().trim();
		} else if (type == Boolean.class) {
			// Boolean.valueOf gives true only for "true" in any case; any other text becomes
			// false.
			return Boolean.valueOf(value.toString().trim());
		}
		// Primitive property types such as int fall through to here, because the checks compare
		// against wrapper classes, and the value keeps its raw type.
		log.info("unhandled type=" + type + ", value=" + value);
		return value;
	}

	/**
	 * get page info (paging, sorting)
	 * 
	 * @param request
	 *            grid data source request
	 * @return page info
	 */
	protected PageRequest getPageRequest(DataSourceRequest request) {
		// Clients count pages from 1, Spring from 0, so page 1 becomes index 0. A page below 1
		// gives a negative index, which PageRequest rejects. Without sorts, or with an empty list of
		// them, results are ordered by "id", so the entity needs an id property.
		return PageRequest.of(
			request.getPage() - 1, 
			request.getPageSize(), 
			request.getSorts() == null || request.getSorts().isEmpty() ? Sort.by("id") : this.getSortOrder(
				request.getSorts()
			)
		);
	}

	/**
	 * Chains sorts in list order: name asc then id desc gives a Sort by name ASC, then id DESC. An
	 * empty list returns null, which getPageRequest avoids by defaulting first.
	 */
	protected Sort getSortOrder(List<DataSourceRequest.SortDescriptor> sortDescriptors) {
		Sort parent = null;
		for (DataSourceRequest.SortDescriptor sortDescriptor : sortDescriptors) {
			if (parent == null) {
				parent = this.getSortOrder(sortDescriptor);
			} else {
				parent = parent.and(this.getSortOrder(sortDescriptor));
			}
		}
		return parent;
	}

	protected Sort getSortOrder(DataSourceRequest.SortDescriptor sort) {
		// Sort.Direction.fromString accepts "asc" or "desc" in any case and throws
		// IllegalArgumentException for anything else.
		return Sort.by(Sort.Direction.fromString(sort.getDir()), sort.getField());
	}

	protected Predicate andTogether(List<Predicate> predicates, CriteriaBuilder cb) {
		// With no predicates the conjunction is always true.
		return cb.and(predicates.toArray(new Predicate[0]));
	}

	protected Predicate orTogether(List<Predicate> predicates, CriteriaBuilder cb) {
		// With no predicates the disjunction is always false; parseFilter only calls this with at
		// least one child.
		return cb.or(predicates.toArray(new Predicate[0]));
	}
	
}
