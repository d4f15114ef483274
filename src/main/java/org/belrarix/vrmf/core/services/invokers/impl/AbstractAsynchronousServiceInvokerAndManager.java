/*
 * Adds to the parallel invoker a background check of which providers are available. Setup runs the
 * parent's setup, checks every provider once on the calling thread, then derives a period from the
 * largest provider timeout and starts a single-thread scheduler that repeats the check. Each check
 * writes the providers' availability flags and check times, which getAvailableServiceProviders
 * reads from any thread. destroy stops both the invoker pool and the scheduler.
 */
package org.belrarix.vrmf.core.services.invokers.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.belrarix.vrmf.core.services.AsynchronousService;
import org.belrarix.vrmf.core.services.invokers.AsynchronousServicesInvokerAndManager;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;
import org.slf4j.Logger;

public abstract class AbstractAsynchronousServiceInvokerAndManager<REQ extends ServiceRequest, RES extends ServiceResponse, SER extends AsynchronousService<REQ, RES>> extends AbstractAsynchronousServiceInvoker<REQ, RES, SER> implements AsynchronousServicesInvokerAndManager<REQ, RES, SER> {
	
	private ScheduledExecutorService _poller;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		this.updateAsynchronousServiceProvidersAvailability();
		
		//Setting up the polling thread for checking service providers availability: max timeout * 10 @see AsynchronousServicesInvokerAndManager.MINIMUM_POLLING_TIME
		int timeout = -1;
		// Timeout stays -1 only when no non-null provider exists, which selects the first warning
		// below.
		for(SER provider : super.getServiceProviders()) {
			if(provider!=null && provider.getServiceTimeout()>timeout)
				timeout = provider.getServiceTimeout();
		}
		
		// The base is the largest timeout raised to at least MINIMUM_POLLING_TIME: a largest of
		// 2000 gives 5000 and a largest of 8000 gives 8000. The period is ten times that, e.g.
		// 80000 mSec.
		int effectiveTimeout = MINIMUM_POLLING_TIME;
		if(timeout<MINIMUM_POLLING_TIME)
		{
			if(timeout==-1)
				_log.warn("Unable to determine maximum service timeout: using {} mSec. as base for the service availability polling frequency...",effectiveTimeout);
			
			else
				_log.warn("Low maximum service timeout ({} mSec): using {} mSec. as base for the service availability polling frequency instead...",timeout,effectiveTimeout);
		} else effectiveTimeout = timeout;
		
		timeout = effectiveTimeout * 10; // 10 = arbitrary multiplier
		
		_log.info("Scheduling service providers availability check every {} mSec. (base frequency was {} mSec)",timeout,effectiveTimeout);
		
		this.startAvailabilityCheckPoller(timeout);
	}
	
	@Override
	public void destroy() throws Exception {
		super.destroy();
		// Stops further scheduled checks; a check that is already running is allowed to finish.
		_poller.shutdown();
	}

	@Override
	public void updateAsynchronousServiceProvidersAvailability() {
		List<SER> allProviders = super.getServiceProviders();
		
		if(allProviders==null || allProviders.isEmpty()) {
			
			_log.warn("No service providers to check for availability... :|");
			return;
			
		}
		
		_log.info("Polling availability for {} service providers...",allProviders.size());
		int polled = 0;
		for(SER provider : allProviders) {
			try {
				if(provider!=null) {
					_log.info("Checking availability of service provider {}...",provider.getClass().getSimpleName());
					long start = System.currentTimeMillis();
					// checkAvailability gets the provider's own timeout, and the check time is
					// stamped with the start of the check, not its end.
					provider.setAvailable(provider.checkAvailability(provider.getServiceTimeout()));
					provider.setLastCheck(start);
					long end = System.currentTimeMillis();
					polled++;
					_log.info("Availability of service provider {} has been checked in {} mSec",provider.getClass().getSimpleName(),end-start);
				}
				else _log.warn("Skipping availability check of a NULL service provider...");
				
			} catch (Throwable t) {
				// A provider whose check throws is marked unavailable and the loop moves on to the
				// next one, so polled counts only the checks that returned.
				_log.warn("Unable to check availability of service provider {}: {} [ {} ]",provider.getClass().getSimpleName(),t.getClass().getSimpleName(),t.getMessage());
				provider.setAvailable(false);
			}
		}
		
		_log.info("Completed availability polling of {} out of {} service providers",polled,allProviders.size());
		// This second pass reports the state after the checks; counter numbers providers from 1 in
		// list order, null entries included.
		int counter = 1;
		for(SER provider : allProviders) {
			if(provider==null)
				_log.warn("Service provider #{} is currently NULL",(counter++));
			else if(provider.isAvailable())
				_log.info("Service provider #{} [ {} ] is currently available",(counter++),provider.getClass().getSimpleName());
			else
				_log.warn("Service provider #{} [ {} ] is currently unavailable",counter++,provider.getClass().getSimpleName());
		}
	}

	@Override
	public final List<SER> getAvailableServiceProviders() {
		// Returns null both when no list was injected and when no provider is available, but
		// returns the list itself when it is empty, so callers must handle null and empty alike.
		List<SER> allProviders = super.getServiceProviders();
		
		if(allProviders==null)
			return null;
		
		if(allProviders.isEmpty())
			return allProviders;
		
		List<SER> availableProviders = new ArrayList<>();
		for(SER provider : allProviders) {
			if(provider!=null && provider.isAvailable())
				availableProviders.add(provider);
		}
		return (availableProviders.isEmpty()) ? null : availableProviders;
	}
	
	private ScheduledFuture<?> startAvailabilityCheckPoller(int period) {
		
		// Delay = provider count × period, used as both the initial delay and the rate, e.g. 3 ×
		// 50000 = 150000 mSec. With no providers it is the period itself.
		final long delay = Math.round(Math.max(1, super.getServiceProviders().size()) * period);
		final AsynchronousServicesInvokerAndManager<REQ, RES, SER> manager = this;
		final Logger log = _executorsLog;
		
		// A single thread means scheduled runs never overlap.
		_poller = Executors.newSingleThreadScheduledExecutor();
		return _poller.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// Catching everything keeps the fixed-rate schedule alive, since a run that let an
				// exception escape would suppress all later runs.
				try {
					long start = System.currentTimeMillis();
					log.info("Starting Asynchronous Service Invoker and Manager checker polling with thread {} [ delay: {} ]...",Thread.currentThread().getName(),delay);
					manager.updateAsynchronousServiceProvidersAvailability();
					long end = System.currentTimeMillis();
					log.info("Completed Asynchronous Service Invoker and Manager checker polling with thread {} in {} mSec",Thread.currentThread().getName(),end-start);
				} catch (Throwable t) {
					log.error("An error occurred while executing scheduled Asynchronous Service Invoker and Manager checker polling: {} [ {} ]",t.getClass().getSimpleName(),t.getMessage());
				}
			}
		    }, delay, delay, TimeUnit.MILLISECONDS);
	}
	
}
