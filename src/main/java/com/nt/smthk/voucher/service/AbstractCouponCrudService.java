/*
 * Gives coupon entities a shared list, load, save and delete flow, while subclasses supply the
 * repositories, the bean class used to type filter values, and the create and update hooks.
 * getDataList turns a grid request into a specification and a page request through
 * BaseSearchService. Writes check the primary key first and raise BaseException when the record is
 * in the wrong state; they stamp no audit user.
 */
package com.nt.smthk.voucher.service;

import com.nt.smthk.voucher.domain.BaseCouponEntity;
import com.nt.smthk.voucher.exception.BaseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Optional;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import optimus.webframework.core.json.DataSourceRequest;
import optimus.webframework.core.json.DataSourceResponse;

import org.apache.log4j.Logger;
import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractCouponCrudService<T extends BaseCouponEntity<K>, K extends Serializable> extends BaseSearchService {

	private static final Logger log = Logger.getLogger(AbstractCouponCrudService.class);

	protected abstract JpaSpecificationExecutor<T> getJpaSpecificationExecutor();

	protected abstract JpaRepository<T, K> getJpaRepository();

	/**
	 * This is the class whose getters and setters parseValue reads to convert filter values to
	 * property types.
	 */
	protected abstract Class<?> getBeanClass();

	/**
	 * Runs before the insert and may return a different instance; that returned value is what gets
	 * saved.
	 */
	protected abstract T create(T entity) throws BaseException;

	protected abstract T update(T entity) throws BaseException;

	@Transactional(readOnly = true)
	public DataSourceResponse getDataList(final DataSourceRequest request) {
		// Total is the count across all pages, while data holds only the requested page.
		Page<T> list = this.getJpaSpecificationExecutor().findAll(searchCriteria(request.getFilter()),getPageRequest(request));
		DataSourceResponse response = new DataSourceResponse();
		response.setTotal(list.getTotalElements());
		response.setData(list.getContent());
		return response;
	}

	/*
	 * parse filter to predicate
	 */
	protected Specification<T> searchCriteria(final DataSourceRequest.FilterDescriptor filter) {
		return new Specification<T>() {
			
			public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
				// check filter null
				try {
					if (filter != null) {
						return AbstractCouponCrudService.this.parseFilter(filter, 0, root, cb, AbstractCouponCrudService.this.getBeanClass());
					}
				} catch (Exception e) {
					// Any exception while parsing, such as an unknown property or an unparsable
					// number, is logged here, and the query then falls through to match every row.
					log.warn("Filter is null", e);
				}
				// An and of no predicates is always true, so a missing or failed filter returns
				// all rows.
				return andTogether(new ArrayList<Predicate>(), cb);
			}
		};
	}

	@Transactional(readOnly = true)
	public Optional<T> loadData(K key) throws BaseException {
		// Checked first so that a missing key raises RECORD_NOT_FOUND; the returned Optional is
		// then normally present.
		if (! getJpaRepository().existsById(key)) {
			throw new BaseException(BaseException.ExceptionType.RECORD_NOT_FOUND, "[" + key + "] Record not found");
		}
		return getJpaRepository().findById(key);
	}

	@Transactional
	public T saveData(T data) throws BaseException {
		// isNewRecord, not the database, picks insert or update; a new entity whose key already
		// exists is refused with RECORD_EXISTS.
		if (data.isNewRecord()) {
			if (getJpaRepository().existsById(data.getPrimaryKey())) {
				log.error("key[" + data.getPrimaryKey() + "] record exists");
				throw new BaseException(BaseException.ExceptionType.RECORD_EXISTS, "[" + data.getPrimaryKey() + "] Record exists");
			}
			data = create(data);
		} else {
			if (! getJpaRepository().existsById(data.getPrimaryKey())) {
				log.error("key[" + data.getPrimaryKey() + "] record not found");
				throw new BaseException(BaseException.ExceptionType.RECORD_NOT_FOUND, "[" + data.getPrimaryKey() + "] Record not found");
			}
			data = update(data);
		}

		// save to db
		return getJpaRepository().save(data);
	}

	@Transactional
	public boolean deleteData(K key) throws BaseException {
		if (! getJpaRepository().existsById(key)) {
			throw new BaseException(BaseException.ExceptionType.RECORD_NOT_FOUND, "[" + key + "] Record not found");
		}
		getJpaRepository().deleteById(key);
		return true;
	}
	
}
