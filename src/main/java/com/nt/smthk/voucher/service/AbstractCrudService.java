/*
 * Runs the same list, load, save and delete flow as AbstractCouponCrudService, but for BaseEntity
 * types, and each save also stamps the name from SecurityContextService.getCurrentUserName as
 * creator or updater. Subclasses supply the repositories, the bean class used to type filter
 * values, and the create and update hooks; filters are built through BaseSearchService.
 */
package com.nt.smthk.voucher.service;

import com.nt.smthk.voucher.domain.BaseEntity;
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
import optimus.webframework.security.context.SecurityContextService;

import org.apache.log4j.Logger;
import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractCrudService<T extends BaseEntity<K>, K extends Serializable> extends BaseSearchService {

	private static final Logger log = Logger.getLogger(AbstractCrudService.class);

	protected abstract JpaSpecificationExecutor<T> getJpaSpecificationExecutor();

	protected abstract JpaRepository<T, K> getJpaRepository();

	protected abstract Class<?> getBeanClass();

	protected abstract T create(T entity) throws BaseException;

	protected abstract T update(T entity) throws BaseException;

	@Transactional(readOnly = true)
	public DataSourceResponse getDataList(final DataSourceRequest request) {
		// Filter and paging both come from the request; total counts all matches, while data holds
		// only the requested page.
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
						return AbstractCrudService.this.parseFilter(filter, 0, root, cb, AbstractCrudService.this.getBeanClass());
					}
				} catch (Exception e) {
					// Parse errors from an unknown property or a bad value end up here, and the
					// query then matches every row instead of failing.
					log.warn("Filter is null", e);
				}
				// An and of no predicates is always true.
				return andTogether(new ArrayList<Predicate>(), cb);
			}
		};
	}

	@Transactional(readOnly = true)
	public Optional<T> loadData(K key) throws BaseException {
		// Raises RECORD_NOT_FOUND for a missing key, so callers normally get an exception rather
		// than an empty Optional.
		if (! getJpaRepository().existsById(key)) {
			throw new BaseException(BaseException.ExceptionType.RECORD_NOT_FOUND, "[" + key + "] Record not found");
		}
		return getJpaRepository().findById(key);
	}

	@Transactional
	public T saveData(T data) throws BaseException {
		// update audit fields
		if (data.isNewRecord()) {
			// A new record whose key already exists is refused before the create hook runs.
			if (getJpaRepository().existsById(data.getPrimaryKey())) {
				log.error("key[" + data.getPrimaryKey() + "] record exists");
				throw new BaseException(BaseException.ExceptionType.RECORD_EXISTS, "[" + data.getPrimaryKey() + "] Record exists");
			}
			data = create(data);
			// This is set after the hook, so the current user name overrides any creator value the
			// hook wrote.
			data.setCreated(SecurityContextService.getCurrentUserName());
		} else {
			if (! getJpaRepository().existsById(data.getPrimaryKey())) {
				log.error("key[" + data.getPrimaryKey() + "] record not found");
				throw new BaseException(BaseException.ExceptionType.RECORD_NOT_FOUND, "[" + data.getPrimaryKey() + "] Record not found");
			}
			data = update(data);
			// Likewise set after update, overriding whatever the hook put in the updater field.
			data.setUpdated(SecurityContextService.getCurrentUserName());
		}

		// save to db
		return getJpaRepository().save(data);
	}

	@Transactional
	public boolean deleteData(K key) throws BaseException {
		if (! getJpaRepository().existsById(key)) {
			throw new BaseException(BaseException.ExceptionType.RECORD_NOT_FOUND, "[" + key + "] Record not found");
		}
		// Existence was checked above, so the only outcome besides an exception is true.
		getJpaRepository().deleteById(key);
		return true;
	}
	
}
